/*
 * Draws its own ring instead of a bar. setPercent stores a rounded percentage for the text and
 * sets the progress on a 0 to 1000 scale. onDraw then paints a grey full ring, a coloured arc for
 * progress over max, and the percent text centred inside.
 */
package com.solbevio.view.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solbevio.code.util.Util;
import com.solbevio.view.AttrsHelper;

/**
 * A ring filled clockwise from the top by its percent, with the percent as a number inside.
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

    private float percent = 0;
    private RectF mRect = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
    }

    /**
     * Takes a fraction: 0.456 shows 45.6 and fills 45.6 % of the ring; above 1 the ring stays full.
     */
    public void setPercent(float percent) {
        // 0.4567 becomes 45.67, which rounds half up to 45.7 for the text.
        this.percent = Util.formatDigit(percent * 100, 1);
        setMax(1000);
        // One step per tenth of a percent: 45.7 gives 457 of 1000.
        setProgress((int) (this.percent * 10));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = dp2px(8);
        // The stroke is centred on the path, so removing one stroke width from the diameter keeps
        // the ring's outer edge inside the view.
        float radius = (Math.min(getWidth(), getHeight()) - stroke) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#f2f2f2"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mReachedBarColor);
        // The arc starts at -90 degrees, the top. A progress of 457 sweeps 360 * 457 / 1000, about
        // 164.5 degrees clockwise.
        canvas.drawArc(mRect, -90, 360f * getProgress() / getMax(), false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(setTypeface(AttrsHelper.GOTHICB));
        String text = percent + "%";
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically on cy.
        canvas.drawText(text, cx - mPaint.measureText(text) / 2f, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
    }
}
