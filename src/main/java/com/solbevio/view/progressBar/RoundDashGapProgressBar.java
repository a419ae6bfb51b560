/*
 * Draws a ring of 100 short inward dashes as a circular progress gauge, then redraws the first
 * percent of them with a second color and width. init reads the colors, starting percent and dash
 * length from XML attributes. onMeasure keeps the view square so the ring fits, and setPercent
 * updates the dash count and schedules a redraw.
 */
package com.solbevio.view.progressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solbevio.view.R;

public class RoundDashGapProgressBar extends View {

    private int percent;
    private int allLineColor;
    private int percentLineColor;
    private int lineHeight;
    /**
     * Stroke widths in pixels for the background dashes and the progress dashes.
     */
    private int allLineWidth = 2;
    private int percentLineWidth = 3;

    private Paint percentPaint;

    public RoundDashGapProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public RoundDashGapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RoundDashGapProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundDashGapProgressBar, defStyle, 0);

        percent = a.getInt(
                R.styleable.RoundDashGapProgressBar_percent, 0);

        allLineColor = a.getColor(
                R.styleable.RoundDashGapProgressBar_allLineColor,
                Color.GRAY);

        lineHeight = a.getColor(R.styleable.RoundDashGapProgressBar_percentLineHeight, 20);

        percentLineColor = a.getColor(R.styleable.RoundDashGapProgressBar_percentLineColor, Color.RED);

        a.recycle();

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);

    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();

        // Center of the square view; every dash is rotated about this point.
        int midCircleX = measuredWidth / 2;
        int midCircleY = measuredHeight / 2;

        percentPaint.setColor(allLineColor);
        percentPaint.setStrokeWidth(allLineWidth);

        canvas.save();

        // Moves the origin to the left edge at mid-height, so each dash runs from the edge toward
        // the center; the 90-degree turn about the center sets where the first dash sits.
        canvas.translate(0, midCircleY);
        canvas.rotate(90, midCircleX, 0);

        // 100 dashes, 3.6 degrees apart, form the full circle
        for (int i = 0; i < 100; i++) {
            canvas.drawLine(0, 0, lineHeight, 0, percentPaint);

            // Each step turns 3.6 degrees about the center, the same as in the second pass, so
            // progress dashes land exactly on background dashes.
            canvas.rotate(3.6f, midCircleX, 0);
        }

        canvas.restore();

        percentPaint.setColor(percentLineColor);
        percentPaint.setStrokeWidth(percentLineWidth);

        canvas.save();

        canvas.translate(0, midCircleY);
        canvas.rotate(90, midCircleX, 0);

        // percent counts dashes: 25 covers 90 degrees, a quarter of the ring, and values above 100
        // go round again over dashes already drawn.
        for (int i = 0; i < percent; i++) {
            canvas.drawLine(0, 0, lineHeight, 0, percentPaint);

            canvas.rotate(3.6f, midCircleX, 0);
        }

        canvas.restore();

    }

    // Lower the color's alpha, keeping it at least 20
    private int interpolateColor(int color, int alpha) {
        int a = (color >> 24 & 0xff) - alpha;
        // For an opaque color (alpha 255) and alpha 200 this gives 55; for alpha 250 it gives 5,
        // which is raised to 20.
        a = a > 20 ? a : 20;

        int r = color >> 16 & 0xff;
        int g = color >> 8 & 0xff;
        int b = color & 0xff;

        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller spec size is used for both sides, so 300 by 500 gives a 300-pixel square.
        int size = width >= height ? height : width;

        setMeasuredDimension(size, size);
    }

    public void setPercent(int percent) {
        this.percent = percent;

        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }
}
