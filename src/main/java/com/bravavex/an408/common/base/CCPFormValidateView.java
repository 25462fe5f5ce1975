/*
 * Limits input to six digits through the input type and a length filter. afterTextChanged calls
 * the registered listener each time the text is exactly six characters long. The listener may be
 * set or replaced at any time, and a full code is ignored while it is null.
 */
package com.bravavex.an408.common.base;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for the SMS code: digits only, at most CODE_LENGTH of them. Typing the last digit hands
 * the code to the OnFinishListener.
 */
public class CCPFormValidateView extends EditText {

    private static final int CODE_LENGTH = 6;

    public interface OnFinishListener {
        void onValidFinish(String verifyCode);
    }

    private OnFinishListener mOnFinishListener;

    public CCPFormValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter also truncates pasted or set text, so the length never goes past six and the
        // check below can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again whenever the text returns to six digits, e.g. after deleting one and
                // retyping it; clearing to empty does not fire.
                if (s.length() == CODE_LENGTH && mOnFinishListener != null) {
                    mOnFinishListener.onValidFinish(s.toString());
                }
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * Empties the input for a new code.
     */
    public void clearValiDateInput() {
        setText("");
    }
}
