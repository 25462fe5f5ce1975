/*
 * Shows the clear icon in the right compound-drawable slot only while the field has focus and
 * holds text, and empties the field when a tap lifts over that icon. The constructor picks the
 * icon once. Text and focus changes both go through updateClearIcon, which rebuilds all four
 * drawables each time. onTouchEvent tests the live right slot rather than the stored icon, so a
 * tap only clears while the icon is shown.
 */
package com.bravavex.an408.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button on the right, shown while it has focus and text. The button is
 * the layout's drawableRight, or the system's clear icon.
 */
public class CCPClearEditText extends EditText {

    private Drawable mClearDrawable;

    public CCPClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable from the layout; it must be captured before
        // updateClearIcon can replace that slot with null.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) getTextSize();
            // setCompoundDrawables draws nothing without bounds, so the fallback gets a square
            // matching the text size, e.g. 42px text gives 42x42.
            mClearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called by EditText's constructor, before mClearDrawable is set.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from where the right padding area, icon included, begins to the inner
        // edge of the plain padding, e.g. width 500, total right padding 60 and padding 10 accept
        // x from 440 to 490.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
