/*
 * Provides an order panel that inflates cv_trip_order into itself and binds its views. Clicks on
 * the order button and the passenger area go to one listener that the owner sets, and only the fee
 * view is exposed to callers.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravavex.an408.R;

public class TripOrderLayout extends LinearLayout {
    private Unbinder unbinder;
    @BindView(R.id.main_order_passenger)
    TextView mainOrderPassenger;
    @BindView(R.id.main_order_fee)
    TextView mainOrderFee;
    private OnClickListener mOnClickListener;

    public TripOrderLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.cv_trip_order, this);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Both ids call this method, so the listener has to tell them apart by v.getId().
     */
    @OnClick({R.id.main_order_btn, R.id.main_order_passenger_area})
    public void onOrderClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public void setMyOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public TextView getOrderFee() {
        return mainOrderFee;
    }
}
