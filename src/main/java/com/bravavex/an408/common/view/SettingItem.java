/*
 * Builds a horizontal row in code from XML attributes. The title takes the remaining width (weight
 * 1), and the detail text and the check mark take only their own width at the right. Title styling
 * is read once in the constructor; afterwards only the detail and the check state change, through
 * setters that forward to the child views. The checked state lives in the CheckedTextView, not in
 * this class.
 */
package com.bravavex.an408.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the title (android:text, with android:textSize and android:textColor), a detail
 * text on the right, and with android:checkable="true" a check mark (getCheckedTextView) for a
 * switch.
 */
public class SettingItem extends LinearLayout {

    // Sorted by id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.text, android.R.attr.checkable};

    private TextView mTitle;
    private TextView mDetail;
    private CheckedTextView mCheck;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mTitle = new TextView(context);
        // The size is set only when the attribute is present, so the TextView keeps its default
        // size instead of getting 0.
        if (a.hasValue(0)) {
            // getDimensionPixelSize has already converted sp or dp to pixels, so the size is
            // applied as PX to avoid scaling it twice. For example, 16sp at density 2 and font
            // scale 1 becomes 32 px.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList color = a.getColorStateList(1);
        if (color != null) {
            mTitle.setTextColor(color);
        }
        mTitle.setText(a.getText(2));
        boolean checkable = a.getBoolean(3, false);
        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle();
        addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mDetail = new TextView(context);
        addView(mDetail, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCheck = new CheckedTextView(context);
        // The theme's multiple-choice indicator gives a checkbox drawable that matches the app
        // theme.
        TypedArray check = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        mCheck.setCheckMarkDrawable(check.getDrawable(0));
        check.recycle();
        // GONE rather than INVISIBLE leaves no gap in a row that cannot be checked. The view still
        // exists, so setChecked and toggle work on it without showing anything.
        mCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        addView(mCheck, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CheckedTextView getCheckedTextView() {
        return mCheck;
    }

    public boolean isChecked() {
        return mCheck.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheck.setChecked(checked);
    }

    public void toggle() {
        mCheck.toggle();
    }

    public void setDetailText(CharSequence text) {
        mDetail.setText(text);
    }

    public void setDetailTextColor(int color) {
        mDetail.setTextColor(color);
    }
}
