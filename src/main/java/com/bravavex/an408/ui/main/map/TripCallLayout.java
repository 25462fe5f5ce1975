package com.bravavex.an408.ui.main.map;

import android.content.Context;
import android.widget.LinearLayout;

import com.bravavex.an408.R;

/**
 * Panel for the CALL state: a hint while the order waits for a driver. A tap on it cancels the
 * waiting order through the listener that TripViewLayout sets on it.
 */
public class TripCallLayout extends LinearLayout {

    public TripCallLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.trip_call_area, this);
        // TripViewLayout.onViewClick tells this panel's taps apart by the panel's own id.
        setId(R.id.main_call_area);
    }
}
