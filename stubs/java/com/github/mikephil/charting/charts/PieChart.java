// Stand-in for MPAndroidChart's PieChart (not served by the registries here): a View that draws
// one arc slice per entry, sized by its share of the sum of values, with an optional centre hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws the data set as arcs on a plain View: one slice per positive value, starting at the
 * rotation angle, then the hole and its translucent ring, then a value label at each slice's
 * middle angle. Unlike MPAndroidChart's PieChart, which builds on the library's chart base
 * classes, this stub draws no legend or centre text and has no animation or highlighting.
 */
public class PieChart extends View {
    private PieData mData;
    private Legend mLegend = new Legend();
    private String mDescription = "Description";
    private boolean mTouchEnabled = true;
    private boolean mHoleTransparent = false;
    private boolean mDrawHole = true;
    /** Centre text is only a flag here: this stand-in has no centre text to draw. */
    private boolean mDrawCenterText = true;
    private boolean mUsePercentValues = false;
    /** Hole and transparent circle radii, in percent of the pie radius. */
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    // The constructors call no overridable method: subclasses initialise their own fields after.
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColorTransparent(boolean enable) {
        mHoleTransparent = enable;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to View's default handling, so dragging cannot rotate the pie and tapping
        // cannot highlight a slice, unlike MPAndroidChart.
        return mTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(24f);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), mTextPaint);
        }
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        // Only positive values get a slice; NaN and negatives are skipped.
        float sum = 0;
        for (Entry e : entries) {
            if (e.getVal() > 0) {
                sum += e.getVal();
            }
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (!(sum > 0) || Float.isInfinite(sum) || radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // A layer, so that clearing the hole leaves the pixels under the chart visible.
        int layer = canvas.saveLayer(mOval, null);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float val = entries.get(i).getVal();
            if (!(val > 0)) {
                continue;
            }
            float sweep = 360f * val / sum;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle + space / 2f, sweep - space, true, mSlicePaint);
            angle += sweep;
        }
        float holeRadius = radius * mHoleRadius / 100f;
        if (mDrawHole) {
            mHolePaint.setXfermode(null);
            if (mTransparentCircleRadius > mHoleRadius) {
                mHolePaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mHolePaint);
            }
            if (mHoleTransparent) {
                mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            mHolePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mHolePaint);
        }
        canvas.restoreToCount(layer);

        if (set.isDrawValuesEnabled()) {
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setTypeface(set.getValueTypeface());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textRadius = mDrawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
            angle = mRotationAngle;
            for (Entry e : entries) {
                float val = e.getVal();
                if (!(val > 0)) {
                    continue;
                }
                float sweep = 360f * val / sum;
                double mid = Math.toRadians(angle + sweep / 2f);
                String text = mUsePercentValues
                        ? String.format("%.1f %%", val * 100f / sum) : String.format("%.1f", val);
                canvas.drawText(text, cx + (float) (textRadius * Math.cos(mid)),
                        cy + (float) (textRadius * Math.sin(mid)), mTextPaint);
                angle += sweep;
            }
        }
    }
}
