/*
 * Shows the driver and trip panel during an active trip. The constructor inflates cv_trip_detail
 * and binds its views, and eight clickable ids all route through onDetailClick to the one listener
 * set with setMyOnClickListener. loadDistance fills the driver photo, name, score, order count,
 * plate and car text from TripBean data, while switchState sets the message, the share and cancel
 * buttons and the pay and evaluate areas for each TripState. The owner fills the fee through
 * getTripFee and replaces the message through setTripMsg.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravavex.an408.R;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.common.utils.ImageLoader;
import com.bravavex.an408.common.view.CCPImageButton;
import com.bravavex.an408.common.view.RichTextView;
import com.bravavex.an408.core.TripBean;
import com.bravavex.an408.core.TripState;

public class TripDetailLayout extends LinearLayout {

    @BindView(R.id.main_trip_msg)
    RichTextView mainTripMsg;
    @BindView(R.id.main_trip_fee)
    TextView mainTripFee;
    @BindView(R.id.main_trip_driver)
    TextView mainTripDriver;
    @BindView(R.id.main_trip_driver_head)
    ImageView mainTripDriverHead;
    @BindView(R.id.main_trip_star_level)
    CCPImageButton mainTripStarLevel;
    @BindView(R.id.main_trip_order_num)
    TextView mainTripOrderNum;
    @BindView(R.id.main_trip_license)
    TextView mainTripLicense;
    @BindView(R.id.main_trip_car)
    TextView mainTripCar;

    @BindView(R.id.main_trip_point_share)
    CCPImageButton mainTripPointShare;
    @BindView(R.id.main_trip_point_cancel)
    CCPImageButton mainTripPointCancel;

    @BindView(R.id.main_trip_pay_area)
    LinearLayout mainTripPayArea;
    @BindView(R.id.main_trip_evaluate_area)
    LinearLayout mainTripEvaluateArea;

    private Unbinder unbinder;

    /**
     * Kept for the image loader calls in loadDistance.
     */
    private Context mContext;
    /**
     * One listener serves all eight clickable views, so the receiver has to tell them apart by
     * view id.
     */
    private OnClickListener mOnClickListener;

    public TripDetailLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView(){
        View.inflate(getContext(), R.layout.cv_trip_detail, this);
        unbinder = ButterKnife.bind(this);
    }


    /**
     * Three of these ids (more, call, msg) have no field here and exist only as click sources.
     */
    @OnClick({R.id.main_trip_evaluate, R.id.main_trip_fee_doubt,
            R.id.main_trip_pay, R.id.main_trip_point_more,
            R.id.main_trip_point_call, R.id.main_trip_point_msg,
            R.id.main_trip_point_share, R.id.main_trip_point_cancel})
    public void onDetailClick(View view) {
        // Clicks made before a listener is set, or after it is set to null, are dropped.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null disables click forwarding.
     */
    public void setMyOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


    public void loadDistance(TripBean tripBean){
        if(tripBean == null){
            return;
        }

        String uri = tripBean.getData().getStr("S_PHOTO_URL");

        // A null or empty photo path falls back to the default head drawable. Otherwise the path
        // is resolved to a full URL through Client.getPicUrl.
        if (TextUtils.isEmpty(uri)) {
            ImageLoader.getInstance().displayCricleImage(mContext, R.drawable.head_default, mainTripDriverHead);
        } else {
            ImageLoader.getInstance().displayCricleImage(mContext, Client.getInstance().getPicUrl(uri), mainTripDriverHead);
        }

        mainTripDriver.setText(tripBean.getDriverName());
        // The int is prefixed with an empty string because setText(int) would treat it as a
        // resource id.
        mainTripStarLevel.setText("" + tripBean.getData().getInt("N_SCORE"));
        // The order count is shown followed by a fixed unit suffix.
        mainTripOrderNum.setText(tripBean.getData().getInt("I_COUNT") + "单");
        mainTripLicense.setText(tripBean.getData().getStr("S_CAR_CODE"));
        String colorName = tripBean.getData().getStr("S_COLOR_NAME");
        String seriesName = tripBean.getData().getStr("S_SERIES_NAME");
        // Color and series are joined with a middle dot when a color exists; for example, color
        // White and series Sedan give White·Sedan, while an empty color shows only Sedan.
        String senColor = "";
        if(!TextUtils.isEmpty(colorName)) {
            senColor = colorName + "·" + seriesName;
        } else {
            senColor = seriesName;
        }
        mainTripCar.setText(senColor);
    }


    public void switchState(TripState state){
        // Each listed state sets the visibility of all five views, so switching in any order
        // leaves no stale visibility. Other states, such as CALL, change nothing.
        switch (state){

            // Before the ride starts, cancel is offered and share is hidden; from WAIT_USER_ARRIVE
            // on, the two are swapped.
            case WAIT_FROM:
                mainTripMsg.setVisibility(VISIBLE);
                mainTripMsg.setText("司机即将到达，请您提前到起点等候");
                mainTripPointShare.setVisibility(GONE);
                mainTripPointCancel.setVisibility(VISIBLE);
                mainTripPayArea.setVisibility(GONE);
                mainTripEvaluateArea.setVisibility(GONE);
                break;
            case WAIT_CAR_ARRIVE:
                mainTripMsg.setVisibility(VISIBLE);
                mainTripMsg.setText("司机已到达，请您尽快上车。司机等待不易，若您迟到，司机可能取消订单，而影响您的行程");
                mainTripPointShare.setVisibility(GONE);
                mainTripPointCancel.setVisibility(VISIBLE);
                mainTripPayArea.setVisibility(GONE);
                mainTripEvaluateArea.setVisibility(GONE);
                break;
            case WAIT_USER_ARRIVE:
                mainTripMsg.setVisibility(VISIBLE);
                mainTripMsg.setText("行程已经开始，请您系好安全带");
                mainTripPointShare.setVisibility(VISIBLE);
                mainTripPointCancel.setVisibility(GONE);
                mainTripPayArea.setVisibility(GONE);
                mainTripEvaluateArea.setVisibility(GONE);
                break;
            // The pay area shows only in WAIT_USER_PAY, and the evaluate area only in
            // WAIT_USER_EVALUATE, where the message line is hidden.
            case WAIT_USER_PAY:
                mainTripMsg.setVisibility(VISIBLE);
                mainTripMsg.setText("行程结束，您还未支付该行程费用，请前往支付");
                mainTripPointShare.setVisibility(VISIBLE);
                mainTripPointCancel.setVisibility(GONE);
                mainTripPayArea.setVisibility(VISIBLE);
                mainTripEvaluateArea.setVisibility(GONE);
                break;
            case WAIT_USER_EVALUATE:
                mainTripMsg.setVisibility(GONE);
                mainTripPointShare.setVisibility(VISIBLE);
                mainTripPointCancel.setVisibility(GONE);
                mainTripPayArea.setVisibility(GONE);
                mainTripEvaluateArea.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * This class never writes the fee text; the owner fills it through this view.
     */
    public TextView getTripFee() {
        return mainTripFee;
    }


    public void setTripMsg(CharSequence text){
        // Skips the call when the field is null, as it is after the bindings are cleared.
        if(mainTripMsg != null){
            mainTripMsg.setText(text);
        }
    }
}
