/*
 * Main screen for a logged-in customer: a map layout (TripViewLayout) inside a left drawer, a top
 * bar whose title follows the trip, and a drawer showing the user's profile and menu links. On
 * create it sets up the bar and map, then asks the server for the customer's current trip and
 * loads it into the map layout. Server push events then move that trip through its states, each
 * only from one expected previous state. Back and top-left presses return an active trip to
 * NORMAL; in NORMAL they toggle the drawer or, for back, quit on a second press within two
 * seconds. Results from the city picker, browser and destination pickers are applied in
 * onActivityResult.
 */
package com.bravavex.an408.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.amap.api.maps.model.LatLng;
import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.CheckUtil;
import com.bravavex.an408.common.utils.DensityUtil;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.utils.GetImageUtils;
import com.bravavex.an408.common.utils.ImageLoader;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.core.TripState;
import com.bravavex.an408.receiver.ReceiverBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.SDKCoreHelper;
import com.bravavex.an408.ui.address.CityAddressActivity;
import com.bravavex.an408.ui.address.DestinationActivity;
import com.bravavex.an408.ui.browser.BrowserActivity;
import com.bravavex.an408.ui.browser.HtmlUrlSettings;
import com.bravavex.an408.ui.main.map.TripViewLayout;
import com.bravavex.an408.ui.person.PersonActivity;
import com.bravavex.an408.ui.settings.SettingsActivity;
import com.bravavex.an408.ui.trip.TripActivity;
import com.bravavex.an408.ui.wallet.WalletActivity;

import org.json.JSONObject;

public class MainActivity extends ELSuperActivity {

    @BindView(R.id.main_left_top_head)
    ImageView leftHead;
    @BindView(R.id.main_left_top_name)
    TextView leftName;
    @BindView(R.id.main_left_top_level_ico)
    ImageView leftLevelIco;
    @BindView(R.id.main_left_top_level)
    TextView leftLevel;

    @BindView(R.id.map_group)
    TripViewLayout mapGroup;
    DrawerLayout drawerLayout;

    private boolean mInitActionFlag = false;
    private long currentBackPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopView();
        initView(savedInstanceState);
        getCurrentDistance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map layout saves its own state into the same bundle that initMap receives when the
        // activity is recreated.
        mapGroup.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        JCoreInterface.onResume(this);
        super.onResume();
        // Runs on every resume so profile changes made in other screens show up in the drawer.
        initData();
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

    /**
     * Connects the map layout to this activity: it starts with the last stored location as the
     * blue point, and its callbacks let the layout change the title, show or hide the progress
     * dialog and open other screens.
     */
    private void initView(Bundle savedInstanceState) {
        mapGroup.initMap(savedInstanceState);
        mapGroup.setMapBluePoint(CCPAppManager.getLatLng());
        mapGroup.setActivity(MainActivity.this);
        mapGroup.setOnViewOptListenter(new TripViewLayout.OnViewOptListenter() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTitleChange(String title) {
                //切换标题
                if (TextUtils.isEmpty(title)) {
                    // An empty title restores the default city title bar; any other title switches
                    // the bar to trip mode.
                    initTopView();
                } else {
                    setTopView(title);
                }
            }

            @Override
            public void showCommonProcessDialog() {
                MainActivity.this.showCommonProcessDialog();
            }

            @Override
            public void dismissCommonPostingDialog() {
                MainActivity.this.dismissCommonPostingDialog();
            }

            @Override
            public void startActivity(Class<?> act, int requestCode) {
                MainActivity.this.startActivity(act, requestCode);
            }

            @Override
            public void startBrowser(HtmlUrlSettings urlSettings) {
                try {
                    JSONObject requestPara = new JSONObject();
                    requestPara.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
                    requestPara.put("ver", "24");
                    Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                    String url = Client.getInstance().getWebUrl(urlSettings.getmUrl());
                    // Only the cancel-order and fee-doubt pages get the current trip id appended;
                    // e.g. trip id 77 gives the page URL followed by ?distenceId=77.
                    if (urlSettings == HtmlUrlSettings.PAGE_CANCEL_ORDER || urlSettings == HtmlUrlSettings.PAGE_FEE_DOUBT) {
                        url += "?distenceId=" + mapGroup.getTripBean().getTripId();
                    }
                    intent.putExtra("request_url", url);
                    intent.putExtra("request_para", requestPara.toString());
                    intent.putExtra("request_title", getString(urlSettings.getmTitle()));
                    // FROM_MAP is handled in onActivityResult, where RESULT_OK returns
                    // the trip to NORMAL.
                    startActivityForResult(intent, BrowserActivity.FROM_MAP);
                } catch (Exception e) {
                    // Any exception while building the request data or the Intent is only printed,
                    // and no page opens.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBaseContentViewAttach(View layoutView) {
        //抽屉布局
        drawerLayout = new DrawerLayout(this);
        drawerLayout.addDrawerListener(new MyDrawerListener());
        // Locked closed so swiping cannot open the drawer; onTopBack still opens and closes it
        // from code, which the lock does not block.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //主布局
        drawerLayout.addView(layoutView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //左布局
        LinearLayout leftView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_main_left, null);
        int left_width = getResources().getDimensionPixelOffset(R.dimen.main_left_width);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(left_width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        drawerLayout.addView(leftView, params);
        // The drawer, not layoutView, becomes the content view, with layoutView as its full-size
        // main child and the left menu at a fixed width.
        setContentView(drawerLayout);
    }


    /***
     * 初始化获取当前行程订单
     */
    private void getCurrentDistance() {
        ClientUser clientUser = CCPAppManager.getClientUser();
        // Nothing is requested without a logged-in user; the progress dialog is dismissed on both
        // success and error.
        if (clientUser != null) {
            showCommonProcessDialog();
            RequestJson requestJson = new RequestJson();
            requestJson.setMethod("distance.getCurrentDistance");
            requestJson.put("sCustomerId", clientUser.getUserId());
            CCPAppManager.addToRequestQueue(new OnResponseListener() {
                @Override
                public void onSuccess(String json) {
                    dismissCommonPostingDialog();
                    MapBean mapBean = new MapBean(json);
                    String orderId = mapBean.getStr("S_DISTANCE_ID");
                    // The returned trip id is loaded into the map layout and also stored app-wide
                    // through CCPAppManager.
                    mapGroup.getTrip(orderId);
                    CCPAppManager.setTripId(orderId);
                }

                @Override
                public void onError(String error) {
                    dismissCommonPostingDialog();
                }
            }, requestJson);
        }
    }

    /***
     * 显示客户个人信息
     */
    public void initData() {
        ClientUser clientUser = CCPAppManager.getClientUser();
        if (clientUser != null) {
            if (TextUtils.isEmpty(clientUser.getPhotoUrl())) {
                ImageLoader.getInstance().displayCricleImage(this, R.drawable.head_default, leftHead);
            } else {
                ImageLoader.getInstance().displayCricleImage(this, clientUser.getPhotoUrl(), leftHead);
            }
            String useName = clientUser.getUserName();
            if (TextUtils.isEmpty(useName)) {
                // With no user name, the mobile number masked by CheckUtil.hideMobile is shown.
                useName = CheckUtil.hideMobile(clientUser.getMobile());
            }
            leftName.setText(useName);
            // Levels 0 to 4 each set an icon and label; any other value leaves the views as they
            // were.
            switch (clientUser.getVipLevel()) {
                case 0:
                    leftLevelIco.setImageResource(R.drawable.normal_vip_ico);
                    leftLevel.setText(R.string.normal_vip_str);
                    break;
                case 1:
                    leftLevelIco.setImageResource(R.drawable.bronze_vip_ico);
                    leftLevel.setText(R.string.bronze_vip_str);
                    break;
                case 2:
                    leftLevelIco.setImageResource(R.drawable.silver_vip_ico);
                    leftLevel.setText(R.string.silver_vip_str);
                    break;
                case 3:
                    leftLevelIco.setImageResource(R.drawable.gold_vip_ico);
                    leftLevel.setText(R.string.gold_vip_str);
                    break;
                case 4:
                    leftLevelIco.setImageResource(R.drawable.platinum_vip_ico);
                    leftLevel.setText(R.string.platinum_vip_str);
                    break;
            }
        }
    }

    /***
     * 初始化标题栏
     */
    private void initTopView() {
        String city = ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_LAST_CITY);
        // Falls back to a hint string when no city has been saved.
        getTopBarView().setMiddleText(TextUtils.isEmpty(city) ? getString(R.string.main_title_hint) : city);
        getTopBarView().setLeftButtonRes(R.drawable.main_top_left);
        getTopBarView().getRightButton().setVisibility(View.VISIBLE);
        getTopBarView().setRightButtonRes(R.drawable.main_top_right);
        TextView middleTxt = getTopBarView().getMiddleButton();
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.y_mark_ico)).getBitmap();
        // The mark icon is scaled to a 14 dp square and placed left of the title, with the arrow
        // on its right and 5 dp padding.
        Drawable leftDrawable = new BitmapDrawable(getResources(), GetImageUtils.getBitmap(bitmap, DensityUtil.dip2px(14), DensityUtil.dip2px(14)));
        Drawable right = getResources().getDrawable(R.drawable.topbar_bottom_arrow);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        middleTxt.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        middleTxt.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, right, null);
    }

    /***
     * 设置标题栏
     */
    private void setTopView(String title) {
        // For this one title the left button is hidden entirely; every other trip title shows a
        // back arrow. In both cases the right button and the title icons are removed.
        if (title.equals("等待应答")) {
            getTopBarView().getLeftButton().setVisibility(View.GONE);
        } else {
            getTopBarView().setLeftButtonRes(R.drawable.left_arrow_btn);
        }
        getTopBarView().setMiddleText(title);
        getTopBarView().getRightButton().setVisibility(View.GONE);
        getTopBarView().getMiddleButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onTopBack(View view) {
        // Ignored until SDKCoreHelper reports a login.
        if (!SDKCoreHelper.isLogin(this)) {
            return;
        }
        // In NORMAL the left button toggles the drawer; in CALL it does nothing; in any other
        // state it returns the trip to NORMAL.
        if (mapGroup.getTripBean().state == TripState.NORMAL) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        } else {
            if (mapGroup.getTripBean().state != TripState.CALL) {
                mapGroup.switchOrderState(TripState.NORMAL);
            }
        }
    }

    @OnClick({R.id.top_center_area, R.id.top_right_area, R.id.main_left_top_head, R.id.main_left_middle_trip, R.id.main_left_middle_wallet, R.id.main_left_middle_service, R.id.main_left_middle_opinion, R.id.main_left_middle_setting})
    public void onViewClicked(View view) {
        if (!SDKCoreHelper.isLogin(this)) {
            return;
        }
        switch (view.getId()) {
            //城市切换
            case R.id.top_center_area:
                // City switching is allowed only while the trip is in NORMAL.
                if (mapGroup.getTripBean().state != TripState.NORMAL) {
                    break;
                }
                // Request code 123 is matched in onActivityResult to read the chosen city.
                startActivity(CityAddressActivity.class, 123);
                break;
            //咨询
            case R.id.top_right_area:
                // This area takes no action after the login check.
                break;
            //头像个人中心
            case R.id.main_left_top_head:
                startActivity(PersonActivity.class);
                break;
            //行程
            case R.id.main_left_middle_trip:
                startActivity(TripActivity.class);
                break;
            //钱包
            case R.id.main_left_middle_wallet:
                startActivity(WalletActivity.class);
                break;
            //服务
            case R.id.main_left_middle_service:
                startBrowser(HtmlUrlSettings.PAGE_SERVICE);
                break;
            //意见反馈
            case R.id.main_left_middle_opinion:
                startBrowser(HtmlUrlSettings.PAGE_FEEDBACK);
                break;
            //设置
            case R.id.main_left_middle_setting:
                startActivity(SettingsActivity.class);
                break;
        }
    }

    /***
     * 订单服务器状态
     */
    @Override
    protected void eventReceiver(ReceiverBean receiverBean) {
        // Each driver event advances the trip only from the one state before it, so a late or
        // repeated push is ignored; e.g. DRIVERSTART while already in WAIT_USER_ARRIVE changes
        // nothing.
        switch (receiverBean.getContentType()) {
            //新的订单
            case "NEWCUSTOMERDISTANCE":

                if (mapGroup.getTripBean().state != TripState.CALL) {
                    break;
                }
                // Loads the trip whose id came with the push, only while the trip is in CALL.
                mapGroup.getTrip(receiverBean.getKeyId());
                break;
            //司机已到达
            case "DRIVERARRIVE":

                if (mapGroup.getTripBean().state != TripState.WAIT_FROM) {
                    break;
                }
                mapGroup.switchOrderState(TripState.WAIT_CAR_ARRIVE);
                mapGroup.setTripMsg(receiverBean.getMsg());
                break;
            //司机已出发
            case "DRIVERSTART":

                if (mapGroup.getTripBean().state != TripState.WAIT_CAR_ARRIVE) {
                    break;
                }
                mapGroup.switchOrderState(TripState.WAIT_USER_ARRIVE);
                break;
            //司机已结束
            case "DRIVEREND":
                if (mapGroup.getTripBean().state != TripState.WAIT_USER_ARRIVE) {
                    break;
                }
                mapGroup.switchOrderState(TripState.WAIT_USER_PAY);
                break;
            //更新客户端数据
            case "UPDATUSER":
                // Reloads both the drawer profile and the current trip from the server.
                initData();
                getCurrentDistance();
                break;
            case "DISTANCECANCEL":
                // Cancellation returns to NORMAL from any state, with no guard.
                mapGroup.switchOrderState(TripState.NORMAL);
                break;
        }
    }

    /***
     * 更新当前位置蓝点
     */
    public void onEventMainThread(LatLng latLng) {
        // Skipped when mapGroup is absent or isAct is false.
        if (mapGroup != null && isAct) {
            mapGroup.setMapBluePoint(latLng);
        }
    }

    @Override
    public void onBackPressed() {
        // In any state other than NORMAL or CALL, back returns the trip to NORMAL instead of
        // leaving.
        if (mapGroup.getTripBean().state != TripState.NORMAL && mapGroup.getTripBean().state != TripState.CALL) {
            mapGroup.switchOrderState(TripState.NORMAL);
            return;
        }
        // Example: a press at 10000 ms stores the time and shows the toast; a press at 11500 ms
        // (1500 ≤ 2000) quits, while one at 12500 ms (2500 > 2000) shows the toast again and
        // restarts the window. The initial value 0 makes the first press always show the toast.
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            ToastUtil.showMessage("再按一次退出");
        } else {
            quitApp();
        }
    }

    private static final int BACK_PRESSED_INTERVAL = 2000;

    private class MyDrawerListener extends DrawerLayout.SimpleDrawerListener {
    }

    /**
     * Removes the push alias and logs out of messaging before finishing and killing the process;
     * any exception from these steps is only printed.
     */
    private void quitApp() {
        try {

            SDKCoreHelper.delAlias();
            JMessageClient.logout();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to this running activity closes the drawer.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves the trip and title
        // untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 123:
                        String city = data.getStringExtra("response_city");
                        getTopBarView().setMiddleText(city);
                        break;
                    case BrowserActivity.FROM_MAP:
                        mapGroup.switchOrderState(TripState.NORMAL);
                        break;
                    case DestinationActivity.REQUEST_DESTINATION_START:
                        MapBean start = data.getParcelableExtra("response_destination");
                        mapGroup.getTripBean().setStart(start);
                        mapGroup.getNormalArea().getStartAddress().setText(start.getStr("S_USUAL_ADDRESS"));
                        // The expected cost is requested only when the trip bean reports
                        // isIncludeBoth after this address is set.
                        if (mapGroup.getTripBean().isIncludeBoth()) {
                            mapGroup.expectedCost();
                        }
                        break;
                    case DestinationActivity.REQUEST_DESTINATION_END:
                        MapBean end = data.getParcelableExtra("response_destination");
                        mapGroup.getTripBean().setEnd(end);
                        mapGroup.getNormalArea().getEndAddress().setText(end.getStr("S_USUAL_ADDRESS"));
                        if (mapGroup.getTripBean().isIncludeBoth()) {
                            mapGroup.expectedCost();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_trip_map;
    }
}
