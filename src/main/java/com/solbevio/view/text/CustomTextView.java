/*
 * A TextView that takes its size and typeface from an AttrsHelper as its sibling widgets do, with
 * two optional extras the helper switches on. When the helper reports invalid, onDraw strokes a
 * horizontal line through the middle after the normal text is drawn. When click background is
 * enabled, the view listens to its own touches, dimming the background and swapping in a pressed
 * text color on down, then restoring both on up or cancel.
 */
package com.solbevio.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.solbevio.view.AttrsHelper;

public class CustomTextView extends TextView implements OnTouchListener {
    protected Context mContext;

    // text colors in effect before the pressed color was applied
    private ColorStateList mNormalTextColors;

    public CustomTextView(Context context) {
        super(context);
        mAttrsHelper = new AttrsHelper(context);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrsHelper = new AttrsHelper(context, attrs);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttrsHelper = new AttrsHelper(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setTextSize(mAttrsHelper.getTextsize());
        setTypeface(mAttrsHelper.getTypeface());
        // The pressed feedback in onTouch is only wired up when the helper enables it.
        if (mAttrsHelper.isClickBackgound()) {
            setOnTouchListener(this);
        }
    }

    private AttrsHelper mAttrsHelper;

    public void setTextSize(int unit) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AttrsHelper.getFontSize(mContext, unit));
    }

    public void setTypeface(int index) {
        switch (index) {
            case AttrsHelper.GOTHIC:
                this.setTypeface(mAttrsHelper.getGothicTypeface());
                break;
            case AttrsHelper.GOTHICB:
                this.setTypeface(mAttrsHelper.getGothicbTypeface());
                break;

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the normal drawing so the line lies on top of the text.
        onInvalid(canvas);
    }

    // draws a strike-through line across the middle when marked invalid
    private void onInvalid(Canvas canvas) {
        if (mAttrsHelper.isInvalid()) {
            TextPaint p = getPaint();
            // Uses the text paint, so the line takes the text's color; y is integer half-height,
            // e.g. height 41 gives 20.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, p);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 210 of 255 dims the background slightly while pressed. ACTION_UP or ACTION_CANCEL
                // puts it back to 255.
                if (getBackground() != null)
                    getBackground().setAlpha(210);
                // A pressed color of 0 means none is set, so the text color is left alone.
                if (mAttrsHelper.getPressedTextColor() != 0) {
                    // Saved before overwriting so ACTION_UP or ACTION_CANCEL can restore it.
                    mNormalTextColors = this.getTextColors();
                    setTextColor(mAttrsHelper.getPressedTextColor());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getBackground() != null)
                    getBackground().setAlpha(255);
                if (mAttrsHelper.getPressedTextColor() != 0) {
                    // If nothing was saved, reapplies the current colors, leaving them as they
                    // are.
                    setTextColor(mNormalTextColors != null ? mNormalTextColors : this.getTextColors());
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling such as clicks
        // still runs.
        return false;
    }
}
