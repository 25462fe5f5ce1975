/*
 * Shows one trip on a map: initView turns the MapBean passed under TB_DATA into a TripBean and
 * hands it to the TripViewLayout in mapGroup. It also wires the layout's callbacks to the top bar
 * title, the progress dialogs, finishing and a BrowserActivity launch. Lifecycle and saved-state
 * calls are forwarded to mapGroup. Location events move the blue point, and push events change the
 * trip state only when they name this trip and arrive in the expected state.
 */
package com.bravavex.an408.ui.main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.jiguang.api.JCoreInterface;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.core.TripBean;
import com.bravavex.an408.core.TripState;
import com.bravavex.an408.receiver.ReceiverBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.browser.BrowserActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.main.map.TripViewLayout;

import org.json.JSONObject;

public class TripMapActivity extends ELSuperActivity{

    /**
     * Intent extra key; the caller must put a MapBean parcelable under it for initView to read.
     */
    public static String TB_DATA = "tb_data";

    @BindView(R.id.map_group)
    TripViewLayout mapGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.act_trip_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView takes the bundle so the map can restore what onSaveInstanceState stored in it.
        initView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle that initMap receives when the
        // activity is re-created.
        mapGroup.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        JCoreInterface.onResume(this);
        super.onResume();
        mapGroup.onResume();
    }

    @Override
    protected void onPause() {
        JCoreInterface.onPause(this);
        mapGroup.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapGroup.onDestroy();
        super.onDestroy();
    }


    private void initView(final Bundle savedInstanceState){

        MapBean mapBean = this.getIntent().getParcelableExtra(TB_DATA);
        mapGroup.setCloseAfterEvaluate(true);
        mapGroup.initMap(savedInstanceState,new TripBean(mapBean));

        // The blue point starts at the app-wide stored location, and onEventMainThread moves it
        // later.
        mapGroup.setMapBluePoint(CCPAppManager.getLatLng());

        mapGroup.setActivity(this);

        mapGroup.setOnViewOptListenter(new TripViewLayout.OnViewOptListenter() {
            @Override
            public void onTitleChange(String title) {
                getTopBarView().setMiddleText(title);
            }

            @Override
            public void startActivity(Class<?> clazz, int requestCode) {

            }

            @Override
            public void showCommonProcessDialog() {
                TripMapActivity.this.showCommonProcessDialog();
            }

            @Override
            public void dismissCommonPostingDialog() {
                TripMapActivity.this.dismissCommonPostingDialog();
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void startBrowser(HtmlUrlSettings settings) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
                    jo.put("ver", "24");

                    Intent intent = new Intent(TripMapActivity.this, BrowserActivity.class);

                    String url = Client.getInstance().getWebUrl(settings.getmUrl());
                    // Only the cancel-order and fee-doubt pages get the trip id as a query
                    // parameter; for example, trip id 8812 gives the resolved URL followed by
                    // ?distenceId=8812.
                    if(settings == HtmlUrlSettings.PAGE_CANCEL_ORDER || settings == HtmlUrlSettings.PAGE_FEE_DOUBT){
                        url += "?distenceId=" + mapGroup.getTripBean().getTripId();
                    }
                    intent.putExtra("request_url",url);
                    // The posted parameters are the JSON text holding the current user's id and
                    // the fixed ver value.
                    intent.putExtra("request_para",jo.toString());
                    intent.putExtra("request_title",getString(settings.getmTitle()));
                    // FROM_MAP is matched in onActivityResult, where RESULT_OK closes
                    // this screen.
                    startActivityForResult(intent, BrowserActivity.FROM_MAP);
                }catch (Exception e){

                }
            }

        });
    }



    public void onEventMainThread(LatLng event) {
        if (mapGroup != null) {
            // Location updates are ignored while the inherited isAct flag is false, and the null
            // check covers events that arrive before mapGroup is bound.
            if (!isAct) {
                return;
            }
            mapGroup.setMapBluePoint(event);
        }
    }

    @Override
    protected void eventReceiver(ReceiverBean event) {
        // Pushes for any other trip are dropped. Because equals is called on this trip's id, that
        // id must not be null.
        if(!mapGroup.getTripBean().getTripId().equals(event.getKeyId())){
            return;
        }
        // Each driver push applies only from the single state before it, so duplicate or
        // out-of-order pushes change nothing: DRIVERARRIVE moves WAIT_FROM to WAIT_CAR_ARRIVE,
        // DRIVERSTART then moves it to WAIT_USER_ARRIVE, and DRIVEREND then moves it to
        // WAIT_USER_PAY. Content types not listed here are ignored.
        switch (event.getContentType()) {
            case "NEWCUSTOMERDISTANCE":
                if(mapGroup.getTripBean().state != TripState.CALL){
                    return;
                }
                // While the trip is still in CALL, a new-distance push reloads the trip by the
                // pushed key id instead of switching state locally.
                mapGroup.getTrip(event.getKeyId());
                break;
            case "DRIVERARRIVE":

                if(mapGroup.getTripBean().state != TripState.WAIT_FROM){
                    return;
                }
                mapGroup.switchOrderState(TripState.WAIT_CAR_ARRIVE);
                mapGroup.setTripMsg(event.getMsg());
                break;
            case "DRIVERSTART":
                if(mapGroup.getTripBean().state != TripState.WAIT_CAR_ARRIVE){
                    return;
                }
                mapGroup.switchOrderState(TripState.WAIT_USER_ARRIVE);
                break;
            case "DRIVEREND":
                if(mapGroup.getTripBean().state != TripState.WAIT_USER_ARRIVE){
                    return;
                }
                mapGroup.switchOrderState(TripState.WAIT_USER_PAY);
                break;
            case "DISTANCECANCEL":
                // Cancellation closes the screen whatever the current state is.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only FROM_MAP requests that return RESULT_OK close this screen; any other result from
        // the browser page leaves it open.
        if(requestCode == BrowserActivity.FROM_MAP && resultCode == RESULT_OK){
            finish();
        }
    }
}
