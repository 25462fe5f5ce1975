/*
 * Fetches the customer's home, company and collected addresses from the server when the screen
 * opens and shows them. Tapping home, company or add opens SearchAddressActivity. The picked place
 * comes back in onActivityResult and is sent to the server with the request code as its type.
 * After each successful save or pop result the whole set is fetched again, so the screen reflects
 * what the server returns rather than local edits. Every request shows the progress dialog and
 * closes it on both success and error.
 */
package com.bravavex.an408.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.address.adapter.AddressAdapter;
import com.bravavex.an408.ui.address.pop.EditCollectionAddressPop;

import java.util.List;
import java.util.Map;

/**
 * 常用地址：家、公司和收藏地址
 */
public class AddressActivity extends ELSuperActivity implements View.OnClickListener {

    private TextView addressHome;
    private TextView addressCompany;
    private AddressAdapter addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setMiddleText("常用地址");

        addressHome = findViewById(R.id.address_home);
        addressCompany = findViewById(R.id.address_company);
        findViewById(R.id.address_home_area).setOnClickListener(this);
        findViewById(R.id.address_company_area).setOnClickListener(this);
        findViewById(R.id.address_add).setOnClickListener(this);

        addressAdapter = new AddressAdapter(this);
        // Edits go through the collection-address pop in showEditPop.
        addressAdapter.setOnEditListener(new AddressAdapter.OnEditListener() {
            @Override
            public void onEdit(MapBean bean) {
                showEditPop(bean);
            }

            @Override
            public void onDel(MapBean bean) {
                // 没有删除地址的接口
            }
        });
        ((ListView) findViewById(R.id.address_list)).setAdapter(addressAdapter);
        getAddresses();
    }

    /**
     * The request code is the SearchAddressActivity request type: 0 home, 1 company, 2 collection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_home_area:
                searchAddress(0);
                break;
            case R.id.address_company_area:
                searchAddress(1);
                break;
            case R.id.address_add:
                searchAddress(2);
                break;
        }
    }

    private void searchAddress(int type) {
        Intent intent = new Intent(this, SearchAddressActivity.class);
        intent.putExtra(SearchAddressActivity.REQUEST_TYPE, type);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search brings back no picked place, so nothing is saved.
        if (resultCode != RESULT_OK)
            return;
        MapBean bean = data.getParcelableExtra(SearchAddressActivity.RESPONSE_MAPBEAN);
        // requestCode is the type chosen in onClick. For example, a tap on the company area
        // arrives here as 1, and saveAddress sends iType 1.
        saveAddress(requestCode, bean);
    }

    private void showEditPop(MapBean bean) {
        EditCollectionAddressPop pop = new EditCollectionAddressPop(this);
        pop.setData(bean);
        pop.setClickListener(new EditCollectionAddressPop.OnClickListener() {
            @Override
            public void onClick(MapBean data) {
                // After the pop reports back, the list is fetched again rather than patched
                // locally.
                getAddresses();
            }
        });
        pop.show(getActivityLayoutView());
    }

    /**
     * iType tells the server which address the pick replaces or adds: 0 home, 1 company, 2 a new
     * collection address.
     */
    private void saveAddress(int type, MapBean bean) {
        showCommonProcessDialog();
        // The place fields come from the pop's request builder, so both paths build the request
        // from the same method, and only iType is added here.
        RequestJson request = EditCollectionAddressPop.editAddressRequest(bean);
        request.put("iType", type);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                dismissCommonPostingDialog();
                // The reload opens its own progress dialog right after this one is dismissed.
                getAddresses();
            }

            @Override
            public void onError(String error) {
                dismissCommonPostingDialog();
            }
        }, request);
    }

    public void getAddresses() {
        showCommonProcessDialog();
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.getAddresses");
        // Requires a stored user, because getClientUser() is dereferenced directly.
        request.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                dismissCommonPostingDialog();
                Map<String, Object> map = JsonHelper.jsonToMapObj(json);
                // If the reply does not parse into a map, the dialog is already closed and the old
                // values stay on screen.
                if (map == null) {
                    return;
                }
                // AddressSupport swaps a null home, company or other entry for an empty bean or
                // list, so the lines below need no null checks.
                AddressSupport addressSupport = new AddressSupport();
                addressSupport.setHome((Map<String, Object>) map.get("home"));
                addressSupport.setCompany((Map<String, Object>) map.get("company"));
                addressSupport.setCollectionlist((List<Map<String, Object>>) map.get("other"));
                // An empty address leaves the text empty, so the layout's hint shows.
                addressHome.setText(addressSupport.getHome().getStr("S_USUAL_ADDRESS"));
                addressCompany.setText(addressSupport.getCompany().getStr("S_USUAL_ADDRESS"));
                // The full collected list from this reply is handed to the adapter on every load.
                addressAdapter.addAll(addressSupport.getCollectionlist(), true);
            }

            @Override
            public void onError(String error) {
                dismissCommonPostingDialog();
            }
        }, request);
    }
}
