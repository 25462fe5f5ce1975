/*
 * Fills a list from a JSON array bundled in the app's assets when the screen opens. A tap ends the
 * screen right away with that city, so one city is picked per visit and the caller reads it in
 * onActivityResult.
 */
package com.bravavex.an408.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.view.pickcity.utils.JAssetsUtils;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.address.adapter.CityAddressAdapter;

/**
 * 选择城市: the cities come from assets/city.json. The chosen one is stored as the last city and
 * returned under response_city.
 */
public class CityAddressActivity extends ELSuperActivity {

    private CityAddressAdapter cityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_city_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.trip_city_title);

        cityAdapter = new CityAddressAdapter(this);
        // The file is read and parsed on the main thread in onCreate. Each parsed entry is
        // expected to carry S_CITY_NAME, which the click handler reads.
        cityAdapter.addAll(JsonHelper.jsonToObjList(JAssetsUtils.getJsonDataFromAssets(this, "city.json")));
        ListView cityList = (ListView) findViewById(R.id.city_address_list);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem(position) maps the tapped row to its parsed entry, and only the name is
                // kept.
                String city = cityAdapter.getItem(position).getStr("S_CITY_NAME");
                // The city is saved before finishing, so it persists even if the caller ignores
                // the result.
                ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_LAST_CITY, city);
                Intent intent = new Intent();
                intent.putExtra("response_city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
