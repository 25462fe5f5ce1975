package com.bravavex.an408.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravavex.an408.common.utils.DensityUtil;

/**
 * A button of an image and a text: the layout's android:src is drawn left of the text.
 */
public class CCPImageButton extends TextView {

    public CCPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable image = a.getDrawable(0);
        a.recycle();
        if (image != null) {
            setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            setCompoundDrawablePadding(DensityUtil.dip2px(4));
        }
    }
}
