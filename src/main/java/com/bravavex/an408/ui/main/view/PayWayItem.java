/*
 * A RelativeLayout subclass that adds no behaviour; each constructor chains to the three-argument
 * one, which only calls the superclass.
 */
package com.bravavex.an408.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PayWayItem extends RelativeLayout {
    public PayWayItem(Context context) {
        this(context, null);
    }

    public PayWayItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
