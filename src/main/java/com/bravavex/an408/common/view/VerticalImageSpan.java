/*
 * An image span that draws its drawable only when the text passed in holds a letter or digit; the
 * constructor fixes ALIGN_BASELINE, so the whole text is scanned.
 */
package com.bravavex.an408.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    private int mPadding = 0;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();

        // With bottom 60, a drawable bottom of 40 and padding 2, this is 22, and the translate
        // below then subtracts the font descent.
        int transY = bottom - d.getBounds().bottom + mPadding;

        int length = 0;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            length = text.length();
        } else {
            length = 0;
        }

        // only draw when the text contains a letter or digit
        for (int i = 0; i < length; i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                canvas.translate(x, transY - paint.getFontMetricsInt().descent);
                d.draw(canvas);
                break;
            }
        }
        canvas.restore();
    }

    /**
     * A larger padding moves the image further down.
     */
    public final void setPadding(int padding) {
        mPadding = padding;
    }
}
