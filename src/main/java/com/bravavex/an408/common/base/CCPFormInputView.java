/*
 * Wraps one single-line CCPClearEditText in a LinearLayout and copies only the hint from the
 * layout attributes. Callers reach the inner field through getFormInputEditView.
 */
package com.bravavex.an408.common.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One form field: a clearable input that takes the layout's android:hint.
 */
public class CCPFormInputView extends LinearLayout {

    private CCPClearEditText mEditText;

    public CCPFormInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();

        // Null attrs keeps the wrapper's own layout attributes off the inner field; the hint is
        // the one value carried across.
        mEditText = new CCPClearEditText(context, null);
        mEditText.setSingleLine(true);
        mEditText.setHint(hint);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getFormInputEditView() {
        return mEditText;
    }
}
