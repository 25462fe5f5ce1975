/*
 * Lets the user search for one place and hands it back. The intent's REQUEST_TYPE picks the title
 * and hint, the inherited POI search fills the list, and tapping a hit returns it under
 * RESPONSE_MAPBEAN with RESULT_OK. A city picker, opened from the city area, changes the city that
 * later queries use.
 */
package com.bravavex.an408.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavex.an408.R;

/**
 * 搜索地址
 */

public class SearchAddressActivity extends SearchActivity {

    public static final String REQUEST_TYPE = "request_type";
    public static final String RESPONSE_MAPBEAN = "response_mapbean";

    @BindView(R.id.address_city)
    TextView address_city;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopView();
    }

    private void initTopView() {
        // A missing extra gives 0, the home variant. Values other than 0, 1 or 2 keep the layout's
        // own title and hint.
        int type = getIntent().getIntExtra(REQUEST_TYPE,0);
        switch (type) {
            case 0:
                getTopBarView().setMiddleTextRes(R.string.st_address_home_title);
                input_search.setHint(R.string.st_address_home_input);
                break;
            case 1:
                getTopBarView().setMiddleTextRes(R.string.st_address_company_title);
                input_search.setHint(R.string.st_address_company_input);
                break;
            case 2:
                getTopBarView().setMiddleTextRes(R.string.st_address_collection_title);
                input_search.setHint(R.string.st_address_collection_input);
                break;
        }
    }


    @OnClick(R.id.address_city_area)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.address_city_area:
                // Request code 123 is matched in onActivityResult.
                startActivity(CityAddressActivity.class, 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 123:
                // The new city applies from the next query. Clearing the text starts no search
                // because onTextChanged skips empty text, and the old results are removed.
                city = data.getStringExtra("response_city");
                address_city.setText(city);
                input_search.setText("");
                addressAdapter.clear();
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        // Returns the tapped adapter item as it is.
        intent.putExtra(RESPONSE_MAPBEAN,addressAdapter.getItem(position));
        setResult(RESULT_OK,intent);
        finish();
    }
}
