package com.bravavex.an408.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the centre and fade, redrawn while the view is shown (the "calling a
 * car" wave).
 */
public class WaveView extends View {

    private static final int WAVE_COUNT = 3;
    private static final long WAVE_PERIOD = 2400;
    private static final long FRAME_DELAY = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Each ring is a third of a period behind the one before it.
            float progress = ((now + i * WAVE_PERIOD / WAVE_COUNT) % WAVE_PERIOD) / (float) WAVE_PERIOD;
            mPaint.setColor(0x2196F3);
            mPaint.setAlpha((int) (120 * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
