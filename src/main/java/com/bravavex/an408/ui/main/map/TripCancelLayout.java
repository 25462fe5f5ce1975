/*
 * Shows a cancelled trip's summary. The constructor inflates cv_trip_cancel into this layout and
 * binds four text views, and loadDistance fills them from a TripBean's time, addresses and invalid
 * code.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravavex.an408.R;
import com.bravavex.an408.core.TripBean;

public class TripCancelLayout extends LinearLayout {

    @BindView(R.id.main_cancel_time)
    TextView mainCancelTime;
    @BindView(R.id.main_cancel_start_address)
    TextView mainCancelStartAddress;
    @BindView(R.id.main_cancel_end_address)
    TextView mainCancelEndAddress;
    @BindView(R.id.main_cancel_reason)
    TextView mainCancelReason;

    private Unbinder unbinder;

    public TripCancelLayout(Context context) {
        super(context);
        initView();
    }



    private void initView(){
        View.inflate(getContext(), R.layout.cv_trip_cancel, this);
        // Binding must follow inflation, since the required views are looked up among the freshly
        // inflated children.
        unbinder = ButterKnife.bind(this);
    }


    public void loadDistance(TripBean tripBean){
        // A null trip leaves every view unchanged.
        if(tripBean == null){
            return;
        }
        mainCancelTime.setText(tripBean.getData().getStr("DT_DISTANCE"));
        mainCancelStartAddress.setText(tripBean.getStartAddress());
        mainCancelEndAddress.setText(tripBean.getEndAddress());
        // Only codes 1, 4 and 5 have reason strings. Any other code, for example 2, leaves
        // mainCancelReason showing whatever text it already had.
        switch (tripBean.getData().getInt("S_INVALID_CODE")){
            case 1:
                mainCancelReason.setText(R.string.main_cancel_reason_str1);
                break;
            case 4:
                mainCancelReason.setText(R.string.main_cancel_reason_str4);
                break;
            case 5:
                mainCancelReason.setText(R.string.main_cancel_reason_str5);
                break;
        }
    }
}
