/*
 * Robolectric test of the saved-address screens, reached from the main screen through settings. It
 * saves a home address, adds another through search, renames it in a popup after an empty name is
 * refused, then checks the result on the server. The home row and the list are separate: the home
 * address shows in its own row, and the list holds only the added one.
 */
package com.bravavex.an408.screens;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavex.an408.AppHost;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.address.AddressActivity;
import com.bravavex.an408.ui.address.SearchAddressActivity;
import com.bravavex.an408.ui.main.MainActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppHost {

    @Test
    public void savedAddressesAreAddedListedAndRenamed() {
        signIn("13800000607");
        // Index 0 is the home slot; its row is expected to show the address field, not the name.
        saveAddress(0, new Object[]{"解放碑步行街", "重庆市渝中区民权路", 29.55727, 106.57713});
        launch(MainActivity.class).findViewById(R.id.main_left_middle_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.st_address).performClick();
        AddressActivity addresses = next(AddressActivity.class);
        ListView list = addresses.findViewById(R.id.address_list);
        waitFor("saved addresses", () -> "重庆市渝中区民权路".equals(text(addresses, R.id.address_home)));

        // Typing into the search box is expected to start a search; the first result is picked,
        // and returnTo delivers it back to the address list.
        addresses.findViewById(R.id.address_add).performClick();
        SearchAddressActivity search = next(SearchAddressActivity.class);
        assertEquals("添加收藏地址", title(search));
        ((TextView) search.findViewById(R.id.input_search)).setText("洪崖洞");
        ListView found = search.findViewById(R.id.address_list);
        waitFor("search result", () -> found.getChildCount() > 0);
        found.performItemClick(found.getChildAt(0), 0, 0);
        returnTo(addresses, search);
        // The list then holds exactly one row, so the home address saved above is not among its
        // rows.
        waitFor("added address", () -> list.getChildCount() == 1);
        assertEquals("洪崖洞", text(list.getChildAt(0), R.id.address_name));

        list.getChildAt(0).findViewById(R.id.address_mark).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        EditText name = pop.getContentView().findViewById(R.id.address_name);
        assertEquals("洪崖洞", name.getText().toString());
        // An empty name is refused with a toast and the popup stays open for another try.
        name.setText("");
        pop.getContentView().findViewById(R.id.top_right_area).performClick();
        assertEquals("地址名称不能为空", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife takes the next tap only once the looper has run
        name.setText("夜景");
        pop.getContentView().findViewById(R.id.top_right_area).performClick();
        // A valid name closes the popup and redraws the single row with the new name.
        waitFor("renamed", () -> !pop.isShowing() && list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.address_name).equals("夜景"));

        // The server's "other" list holds only the added address, under its new name and with the
        // coordinates of the search result picked above.
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.getAddresses");
        request.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        List<Map<String, Object>> saved = (List<Map<String, Object>>) new MapBean(call(request)).get("other");
        assertEquals(1, saved.size());
        MapBean kept = new MapBean(saved.get(0));
        assertEquals("夜景", kept.getStr("S_USUAL_NAME"));
        assertEquals(29.56308, kept.getDouble("S_LATITUDE"), 1e-6);
        assertEquals(106.57934, kept.getDouble("S_LONGITUDE"), 1e-6);
    }
}
