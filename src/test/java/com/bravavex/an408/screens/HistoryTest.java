/*
 * Robolectric test of the trip history. It opens the list from the main screen and checks this
 * month's first row. Each pull-up past the end loads the previous month, with the list's footer
 * shown while that load runs. An empty month ends the load without changing the rows. Finally, it
 * opens a trip from the list, and then a trip the driver cancelled through the test server, and
 * checks what each trip screen shows.
 */
package com.bravavex.an408.screens;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.main.TripMapActivity;
import com.bravavex.an408.ui.trip.TripActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends AppHost {

    @Test
    public void historyListsThisMonthLoadsThePreviousAndOpensATrip() throws Exception {
        signIn("13800000601");
        // The last fix LocationService stored; the trip screen draws its state once it has one.
        CCPAppManager.setLatLng(new LatLng(29.5630, 106.5516));
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_left_middle_trip).performClick();
        TripActivity history = next(TripActivity.class);
        RecyclerView list = history.findViewById(R.id.trip_list);
        // The first load gives two adapter items, and row 1 is awaited too, so both are bound
        // before any row is read.
        waitFor("this month's trip", () -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        assertEquals("解放碑步行街", text(row(list, 0), R.id.trip_item_from));
        assertEquals("已完成", text(row(list, 0), R.id.trip_item_state));

        ViewGroup refresh = history.findViewById(R.id.refreshLayout);
        // Child 1 of the refresh layout is its footer, shown while a month loads and hidden once
        // the load ends.
        View footer = refresh.getChildAt(1);
        pullUp(refresh);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor("last month's trips", () -> footer.getVisibility() == View.GONE && row(list, 3) != null);
        // After the previous month loads, row 1 shows one of its trips and row 2 a cancelled one.
        assertEquals("沙坪坝三峡广场", text(row(list, 1), R.id.trip_item_from));
        assertEquals("已取消", text(row(list, 2), R.id.trip_item_state));
        // The month before has no trips: the load ends and the rows stay.
        pullUp(refresh);
        waitFor("an empty month", () -> footer.getVisibility() == View.GONE);
        assertEquals(4, list.getAdapter().getItemCount());

        // Row 1 opens that trip's map screen, whose title reports the ended trip and which names
        // its driver.
        row(list, 1).performClick();
        TripMapActivity trip = next(TripMapActivity.class);
        waitFor("the trip's state", () -> title(trip).equals("行程结束"));
        assertEquals("李师傅", ((TextView) trip.findViewById(R.id.main_trip_driver)).getText().toString());

        // A trip that the driver cancelled, opened as the history opens it, gives the driver as the reason.
        String cancelled = order("13800000601");
        // The test server's driver accepts the new order and then cancels it; the trip data goes
        // in TB_DATA, as the history list passes it.
        driver("accept", cancelled);
        driver("cancel", cancelled);
        TripMapActivity shown = launch(TripMapActivity.class,
                new Intent(app(), TripMapActivity.class).putExtra(TripMapActivity.TB_DATA, trip(cancelled)));
        waitFor("the cancel panel", () -> text(shown, R.id.main_cancel_reason) != null);
        assertEquals("司机已取消本次行程", text(shown, R.id.main_cancel_reason));
    }

    private static View row(RecyclerView list, int position) {
        // Returns null while no holder is bound at that position, for instance before layout, so
        // callers wait on the row instead of failing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** An upward drag past the end of the list, released. */
    private static void pullUp(View refreshLayout) {
        // All three events share down time t; with a height of 800 the finger goes down at 790,
        // moves to 395 and lifts at 10. The view must be laid out first, since a height of 0 would
        // start the drag at -10 and move it downward.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, from = refreshLayout.getHeight() - 10f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, from / 2, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 10f, 0));
    }
}
