/*
 * Lists industries fetched from the server and returns the tapped one's ID and name to the caller.
 * onCreate attaches the adapter to an empty list, passing it the caller's current selection ID,
 * and then starts the request. When the request succeeds, the rows are added to that same list and
 * the adapter is refreshed. Tapping a row finishes with RESULT_OK and both values, while the top
 * back button finishes with RESULT_CANCELED and no data.
 */
package com.bravavex.an408.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELSuperActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择行业
 */

public class IndustryActivity extends ELSuperActivity {

    @BindView(R.id.industry_list)
    ListView industryListView;

    /**
     * The adapter and the click handler share this list, so row positions map directly to its
     * entries.
     */
    List<Map<String, Object>> industrylist = new ArrayList<>();
    IndustryAdapter industryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_industry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.ep_industry);

        getTopBarView().setLeftTextRes(R.string.dialog_btn_cancel);
        // May be null when the caller sends no ID; it is passed to the adapter as is.
        String selectId = getIntent().getStringExtra(EditPersonActivity.INDUSTRY_SELECTED);
        industryAdapter = new IndustryAdapter(this, industrylist, selectId);
        industryListView.setAdapter(industryAdapter);
        industryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapBean map = new MapBean(industrylist.get(position));

                Intent intent = new Intent();
                // Each row's ID and name are read from the server fields S_CUSTOMER_INDUSTRY_ID
                // and S_NAME.
                intent.putExtra(INDUSTRY_ID, map.getStr("S_CUSTOMER_INDUSTRY_ID"));
                intent.putExtra(INDUSTRY_NAME, map.getStr("S_NAME"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getIndustryData();
    }

    /**
     * 获取行业数据
     */
    public void getIndustryData() {
        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customerHelper.getIndustries");
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                List<Map<String, Object>> list = JsonHelper.jsonToObjList(response);
                // A null or empty response leaves the list unchanged, and a failed request does
                // the same.
                if (list != null && !list.isEmpty()) {
                    industrylist.addAll(list);
                    industryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, requestJson);
    }

    /**
     * Result extra keys that EditPersonActivity reads in onActivityResult.
     */
    public static final String INDUSTRY_ID = "industryId";
    public static final String INDUSTRY_NAME = "industryName";

    @Override
    public void onTopBack(View view) {
        // Returning RESULT_CANCELED without data makes the caller skip its result handling.
        setResult(RESULT_CANCELED);
        finish();
    }
}
