/*
 * Picks a trip address and hands it back to the caller. On create it asks the server for the
 * customer's saved home, company and other addresses, and shows them in labels and a bottom popup.
 * It also keeps the live POI search it inherits. Every pick goes through returnMapbean, which sets
 * RESULT_OK with the MapBean under RESPONSE_DESTINATION and closes: a home or company tap, a popup
 * entry or a search hit. The collection adapter is shared by showAddresses and the popup, so both
 * show the same entries.
 */
package com.bravavex.an408.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.poisearch.PoiSearch;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.address.adapter.CollectionAddressAdapter;

import java.util.List;
import java.util.Map;

/**
 * 位置
 */

public class DestinationActivity extends SearchActivity {
    /**
     * Request codes exported for callers; nothing in this class reads them.
     */
    public static final int   REQUEST_DESTINATION_START = 1251;
    public static final int   REQUEST_DESTINATION_END   = 1252;
    /**
     * Intent extra key under which returnMapbean puts the chosen MapBean.
     */
    public static final String RESPONSE_DESTINATION      = "response_destination";

    @BindView(R.id.layout_main)
    LinearLayout      layout_main;
    @BindView(R.id.address_home)
    TextView          addressHome;
    @BindView(R.id.address_company)
    TextView          addressCompany;
    @BindView(R.id.address_collection)
    TextView          addressCollection;

    /**
     * Filled by showAddresses from the server reply and read by the home and company click
     * handlers.
     */
    private AddressSupport       addressSupport=new AddressSupport();
    private String               city="重庆";
    private CommonPoPWindow      commonPoPWindow;
    private ListView             collectionListView;
    private CollectionAddressAdapter collectionAddressAdapter;


    private PoiSearch            poiSearch;
    private PoiSearch.Query      query;

    @Override
    protected int getLayoutId() {
        return R.layout.act_destination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleTextRes(R.string.st_address_choose_title);

        // The adapter must exist before getCommonAddress runs, because showAddresses fills it when
        // the reply arrives.
        collectionAddressAdapter = new CollectionAddressAdapter(this);
        getCommonAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.address_home_area, R.id.address_company_area, R.id.address_collection_area})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.address_home_area:
                // Home and company taps return the stored bean directly, and returnMapbean ignores
                // them while nothing usable is stored.
                returnMapbean(addressSupport.getHome());
                break;
            case R.id.address_company_area:
                returnMapbean(addressSupport.getCompany());
                break;
            case R.id.address_collection_area:
                showCollection();
                break;
        }
    }

    public void returnMapbean(MapBean mapBean) {
        // A null bean or one with empty data is ignored, so the screen stays open and no result is
        // set.
        if(mapBean==null||mapBean.getData().isEmpty())
            return;
        Intent intent = new Intent();
        intent.putExtra(RESPONSE_DESTINATION,mapBean);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Posts customerHelper.getAddresses for the signed-in user and shows a progress dialog until
     * either callback fires. The labels are filled only on success.
     */
    public void getCommonAddress() {
        showCommonProcessDialog();
        RequestJson requestJson = new RequestJson();
        requestJson.setMethod("customerHelper.getAddresses");
        requestJson.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                Map<String, Object> map = JsonHelper.jsonToMapObj(json);
                // A reply that does not parse to a map leaves the labels and list as they were,
                // but the dialog is still closed.
                if (map != null) {
                    showAddresses(map);
                }
                dismissCommonPostingDialog();
            }

            @Override
            public void onError(String error) {
                dismissCommonPostingDialog();
            }
        }, requestJson);
    }

    /**
     * Expects home and company as maps and other as a list of maps; a reply of any other shape
     * makes these casts throw.
     */
    public void showAddresses(Map<String, Object> map) {
        addressSupport.setHome((Map<String, Object>) map.get("home"));
        addressSupport.setCompany((Map<String, Object>) map.get("company"));
        addressSupport.setCollectionlist((List<Map<String, Object>>) map.get("other"));
        MapBean home = addressSupport.getHome();
        // Each label keeps its layout text when the matching entry is empty.
        if (!home.isEmpty()) {
            addressHome.setText(home.getStr("S_USUAL_ADDRESS"));
        }
        MapBean company = addressSupport.getCompany();
        if (!company.isEmpty()) {
            addressCompany.setText(company.getStr("S_USUAL_ADDRESS"));
        }
        // The label shows the adapter count after adding, so three other entries give 3, and an
        // empty list leaves it at 0.
        int size = 0;
        if (!addressSupport.getCollectionlist().isEmpty()) {
            collectionAddressAdapter.addAll(addressSupport.collectionlist);
            size=collectionAddressAdapter.getCount();
        }
        addressCollection.setText(getString(R.string.st_address_collection_hint2, "" + size));
    }

    /**
     * The popup is built on first use and reused afterwards. Its list shares the adapter filled by
     * showAddresses, so it matches the count in the label.
     */
    public void showCollection() {
        if (commonPoPWindow == null) {
            // Inflated with no parent, so the root layout params of the popup file are not
            // applied.
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_collection_address, null);
            contentView.findViewById(R.id.btn_closed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            collectionListView = (ListView) contentView.findViewById(R.id.collection_address_list);
            collectionListView.setAdapter(collectionAddressAdapter);
            collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an entry returns it the same way as the home and company shortcuts.
                    MapBean mapBean=collectionAddressAdapter.getItem(position);
                    returnMapbean(mapBean);
                }
            });
            commonPoPWindow = new CommonPoPWindow(contentView);
           // Uses the platform's input-method window animation for showing and hiding.
           commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        }
        // Anchored to layout_main, at the bottom centre with no offset.
        commonPoPWindow.showAtLocation(layout_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void dismiss(){
        // Does nothing when the popup was never built or is already hidden.
        if(commonPoPWindow!= null && commonPoPWindow.isShowing()){
            commonPoPWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the search list handler, so a search hit is returned under RESPONSE_DESTINATION
        // just like a saved address.
        MapBean mapBean=addressAdapter.getItem(position);
        returnMapbean(mapBean);
    }
}
