/*
 * Runs each trip to its end through the driver's actions, then tests payment and rating. Alipay
 * must fail and leave the trip unpaid with the pay popup still shown. WeChat must mark the trip
 * paid, close the popup and show the evaluation. The third test pays through a direct backend
 * call, rates the trip four stars with one tag and a comment, and checks the stored score. It then
 * opens the trip as the history screen and checks that the same rating appears read-only. Popups
 * are found through Robolectric's latest popup window, and backend requests are built by the
 * helpers below, keyed by the trip id.
 */
package com.bravavex.an408.trip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.main.TripMapActivity;
import com.bravavex.an408.ui.main.pop.EvaluationPop;
import com.bravavex.an408.ui.main.view.CommentLayout;
import com.bravavex.an408.ui.main.view.StarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppHost {

    @Test
    public void alipayAnswersUnpaidAndTheTripStaysUnpaid() throws Exception {
        String id = endedTrip("13800000601");
        MainActivity main = launch(MainActivity.class);
        PopupWindow pay = popup(R.id.pay_normal_sure, null);
        // The fee shows as Java prints a double, so a fee of 12 must read "12.0" and 12.5 must
        // read "12.5".
        assertEquals("" + fee(id), text(pay.getContentView(), R.id.pay_normal_count_fee));

        pay.getContentView().findViewById(R.id.pay_normal_zhifubao_area).performClick();
        pay.getContentView().findViewById(R.id.pay_normal_sure).performClick();
        waitFor("failure toast", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_trip_pay_area).getVisibility());
        // The payment state is read back from the backend's trip record, not from the screen.
        assertEquals(0, trip(id).getInt("I_PAY"));
    }

    @Test
    public void wechatPaysAndOpensTheEvaluation() throws Exception {
        String id = endedTrip("13800000602");
        MainActivity main = launch(MainActivity.class);
        PopupWindow pay = popup(R.id.pay_normal_sure, null);

        pay.getContentView().findViewById(R.id.pay_normal_weixin_area).performClick();
        pay.getContentView().findViewById(R.id.pay_normal_sure).performClick();
        // Waiting for a star-panel popup that is not the pay popup shows that the evaluation
        // opened after payment.
        popup(R.id.star_panel, pay);
        assertFalse(pay.isShowing());
        assertTrue(evaluateShown(main));
        assertEquals(1, trip(id).getInt("I_PAY"));
    }

    @Test
    public void evaluatingSavesTheScoreWithoutUncheckedTagsAndShowsItReadOnly() throws Exception {
        String id = endedTrip("13800000603");
        RequestJson pay = method("distance.pay", id);
        pay.put("sPayWayId", 1);
        pay.put("nMoney", fee(id));
        pay.put("nDiscountMoney", 0);
        // Paying through the backend's distance.pay with the full fee and no discount means the
        // main screen starts on a trip that is already paid.
        call(pay);
        MainActivity main = launch(MainActivity.class);
        waitFor("evaluate button", () -> evaluateShown(main));
        main.findViewById(R.id.main_trip_evaluate).performClick();
        PopupWindow popup = popup(R.id.star_panel, null);
        View pop = popup.getContentView();
        // The pop requests its tips on its own. Star clicks made before the reply would find no
        // descriptions, so the test waits until that map is filled.
        waitFor("the pop's tips", () -> !tips(pop).isEmpty());
        // The same tips are fetched here for the expected texts: index 2 gives the three-star
        // description and index 3 the four-star one.
        List<Map<String, Object>> tips = JsonHelper.jsonToObjList(call(method("distance.getCustomerScoreTips", null)));

        StarLayout stars = pop.findViewById(R.id.star_panel);
        stars.getChildAt(0).performClick();
        stars.getChildAt(0).performClick(); // the current level's star again takes it away: no stars, no tips
        assertEquals("", text(pop, R.id.star_desc));
        stars.getChildAt(3).performClick();
        // Clicking the top star of the current level again drops one level. Here 4 becomes 3, star
        // index 3 unchecks and the text is tips[2]; the same click at level 1 gave 0 and an empty
        // text.
        stars.getChildAt(3).performClick();
        assertFalse(((CheckBox) stars.getChildAt(3)).isChecked());
        assertEquals(tips.get(2).get("S_DESCRIPTION"), text(pop, R.id.star_desc));
        stars.getChildAt(3).performClick();
        assertEquals(tips.get(3).get("S_DESCRIPTION"), text(pop, R.id.star_desc));
        // The tag boxes sit in the first child of the comment panel, and each box's tag is the
        // score id that is saved.
        ViewGroup tags = (ViewGroup) ((ViewGroup) pop.findViewById(R.id.evaluation_item_panel)).getChildAt(0);
        CheckBox first = (CheckBox) tags.getChildAt(0), second = (CheckBox) tags.getChildAt(1);
        first.performClick();
        second.performClick();
        // After first, second, first, only the second box is checked, so the panel's score id must
        // be the second's alone.
        first.performClick();
        CommentLayout panel = pop.findViewById(R.id.evaluation_item_panel);
        assertEquals(second.getTag(), panel.getsScoreId()); // read as a save that failed reads it
        second.performClick();
        // Unchecking and checking the second box again must still leave it as the only tag saved.
        second.performClick();
        ((EditText) pop.findViewById(R.id.evaluation_input)).setText("司机很准时");
        pop.findViewById(R.id.evaluation_btn).performClick();
        // The finish view appearing marks that the save reply has arrived.
        waitFor("saved", () -> pop.findViewById(R.id.evaluation_finish).getVisibility() == View.VISIBLE);
        MapBean score = new MapBean(call(method("distance.getScore", id)));
        assertEquals(4, score.getInt("N_SERVICE_SCORE"));
        // The saved name must equal the second tag's text exactly, so the unchecked first tag is
        // not in it.
        assertEquals(second.getText().toString(), score.getStr("S_SCORE_NAME"));
        assertEquals(second.getTag(), score.getStr("S_SCORE_ID"));
        assertEquals("司机很准时", score.getStr("S_DESCRIPTION"));

        // The trip as the history opens it, with the location that LocationService keeps.
        CCPAppManager.setLatLng(new LatLng(29.5577, 106.5770));
        // The history screen gets the trip record as an intent extra rather than loading the main
        // screen's current trip.
        TripMapActivity history = launch(TripMapActivity.class,
                new Intent(app(), TripMapActivity.class).putExtra(TripMapActivity.TB_DATA, trip(id)));
        waitFor("evaluate button", () -> evaluateShown(history));
        advance(1100);
        history.findViewById(R.id.main_trip_evaluate).performClick();
        // The first evaluation popup is passed as the one to skip, since it may still be the
        // latest popup until the history screen's own pop shows.
        View old = popup(R.id.star_panel, popup).getContentView();
        waitFor("saved score", () -> "司机很准时".equals(text(old, R.id.evaluation_input)));
        StarLayout shownStars = old.findViewById(R.id.star_panel);
        assertEquals(4, shownStars.getStarLevel());
        // Star index 3 is level 4. A read-only rating shows it checked but disabled.
        assertTrue(((CheckBox) shownStars.getChildAt(3)).isChecked() && !shownStars.getChildAt(3).isEnabled());
        assertFalse(((CheckBox) shownStars.getChildAt(4)).isChecked());
        assertFalse(old.findViewById(R.id.evaluation_input).isEnabled());
        ViewGroup shown = (ViewGroup) ((ViewGroup) old.findViewById(R.id.evaluation_item_panel)).getChildAt(0);
        // Only the saved tag is listed: one view whose text is the second tag's name.
        assertEquals(1, shown.getChildCount());
        assertEquals(second.getText().toString(), ((TextView) shown.getChildAt(0)).getText().toString());
    }

    /** Signs the customer in, orders, and plays the driver's app to the trip's end; returns the trip id. */
    private static String endedTrip(String mobile) throws Exception {
        String id = order(mobile);
        // Accept, arrive, start and end are run in this order, leaving the trip ended.
        for (String action : new String[]{"accept", "arrive", "start", "end"}) {
            driver(action, id);
        }
        return id;
    }

    private static RequestJson method(String method, String id) {
        RequestJson request = new RequestJson();
        request.setMethod(method);
        // A null id leaves sDistanceId out, as the tips request needs no trip.
        if (id != null) request.put("sDistanceId", id);
        return request;
    }

    private static double fee(String id) {
        // Both the fee shown on the pay popup and the amount sent to distance.pay are read from
        // this N_PAY_MONEY value.
        return new MapBean(call(method("customerHelper.getCustomeDistanceFeeById", id))).getDouble("N_PAY_MONEY");
    }

    /** The shown popup (other than the given one) that holds this view. */
    private static PopupWindow popup(int id, PopupWindow other) {
        // The one-element array lets the lambda hand back the popup it found, because a lambda
        // cannot assign a local variable.
        PopupWindow[] pop = new PopupWindow[1];
        // The wait passes only when the latest popup is not the given one, is showing and holds
        // the view, so a popup that is closing or not yet filled is not taken.
        waitFor("popup", () -> (pop[0] = shadowOf(app()).getLatestPopupWindow()) != null && pop[0] != other
                && pop[0].isShowing() && pop[0].getContentView().findViewById(id) != null);
        return pop[0];
    }

    /** The tips by star that the pop's own request filled in; empty until its reply came. */
    private static Map<?, ?> tips(View pop) {
        try {
            // Takes the star panel's private click listener to be the EvaluationPop and reads its
            // private evaluationData map. A renamed field fails the test through the
            // AssertionError below; a listener of another type makes Field.get throw
            // IllegalArgumentException, which is not caught here.
            Field listener = StarLayout.class.getDeclaredField("onStarClickListener");
            listener.setAccessible(true);
            Field data = EvaluationPop.class.getDeclaredField("evaluationData");
            data.setAccessible(true);
            return (Map<?, ?>) data.get(listener.get(pop.findViewById(R.id.star_panel)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean evaluateShown(Activity screen) {
        View area = screen.findViewById(R.id.main_trip_evaluate_area);
        // A screen without this area counts as not shown instead of failing on null.
        return area != null && area.getVisibility() == View.VISIBLE;
    }
}
