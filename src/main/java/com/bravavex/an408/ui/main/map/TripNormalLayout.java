/*
 * Provides a panel that inflates its own layout into itself, binds the child views with
 * ButterKnife, and changes which fields are visible when the selected tab changes. Clicks on the
 * start and end address areas go to one listener that the owner sets. The owner can also read both
 * address text views and clear the end address.
 */
package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravavex.an408.R;

public class TripNormalLayout extends LinearLayout {
    private Unbinder unbinder;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.main_receive)
    TextView mainReceive;
    @BindView(R.id.main_start_address)
    TextView mainStartAddress;
    @BindView(R.id.main_start_address_area)
    LinearLayout mainStartAddressArea;
    @BindView(R.id.main_end_address)
    TextView mainEndAddress;
    @BindView(R.id.main_end_address_area)
    LinearLayout mainEndAddressArea;
    @BindView(R.id.main_reserve)
    TextView mainReserve;
    /**
     * Kept apart from the View's own click listener. setMyOnClickListener only stores it, and it
     * may stay null.
     */
    private OnClickListener mOnClickListener;

    public TripNormalLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflation must come before binding, because the binding looks up the required ids among
        // these children and throws if one is missing.
        inflate(getContext(), R.layout.cv_trip_normal, this);
        unbinder = ButterKnife.bind(this);
        // The tab is selected before the listener is added, so onTabSwithch does not run for this
        // first selection and the visibilities stay as inflated.
        toolbarTab.getTabAt(0).select();
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab is handled; reselecting the current tab changes nothing.
                onTabSwithch(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({R.id.main_start_address_area, R.id.main_end_address_area})
    public void onNormalClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public void setMyOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    // Shows the fields used by the selected tab.
    private void onTabSwithch(int position) {
        // Positions outside 0 to 3 leave everything as it was. The end address area is shown for
        // every tab. Tab 2 is the only one that shows mainReceive, and tabs 1 and 3 give the same
        // result, with reserve shown and receive hidden.
        switch (position) {
            case 0:
                mainReserve.setVisibility(View.GONE);
                mainEndAddressArea.setVisibility(View.VISIBLE);
                mainReceive.setVisibility(View.GONE);
                break;
            case 1:
                mainReserve.setVisibility(View.VISIBLE);
                mainEndAddressArea.setVisibility(View.VISIBLE);
                mainReceive.setVisibility(View.GONE);
                break;
            case 2:
                mainReserve.setVisibility(View.GONE);
                mainEndAddressArea.setVisibility(View.VISIBLE);
                mainReceive.setVisibility(View.VISIBLE);
                break;
            case 3:
                mainReserve.setVisibility(View.VISIBLE);
                mainEndAddressArea.setVisibility(View.VISIBLE);
                mainReceive.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the bound view itself, so callers can set its text directly; the field is null once
     * the bindings are cleared.
     */
    public TextView getStartAddress() {
        return mainStartAddress;
    }

    public TextView getEndAddress() {
        return mainEndAddress;
    }

    public void clearEndAddress() {
        // The null check lets this run after unbind without throwing.
        if (mainEndAddress != null) {
            mainEndAddress.setText("");
        }
    }
}
