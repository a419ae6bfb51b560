/*
 * Holds the styling options of a custom text view: text size, a typeface code, a click-background
 * flag, a pressed text color and an invalid flag. The two-argument constructor reads them from the
 * CustomTextView styleable attributes, while the Context-only constructor keeps the field
 * defaults. Instance methods load the two bundled fonts from assets, and two static helpers
 * convert sizes against the current display.
 */
package com.solbevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AttrsHelper {
    private Context context;
    private int textsize = 35;
    /**
     * Typeface code, GOTHIC or GOTHICB; CustomPieChart.setTypeface switches on the same two
     * constants.
     */
    private int typeface = GOTHIC;
    private boolean clickBackgound = false;
    private int pressedTextColor;
    boolean isInvalid = false;

    public static final int GOTHIC = 0;
    public static final int GOTHICB = 1;

    /**
     * Builds a new Typeface from the asset file on each call, so the context must be set, which
     * both constructors do.
     */
    public Typeface getGothicTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/gothic.ttf");
    }

    public Typeface getGothicbTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/gothicb.ttf");
    }

    public AttrsHelper(Context context) {
        this.context = context;
    }

    public AttrsHelper(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomTextView);
        // Each read falls back to the same default the field starts with, so an unset attribute
        // behaves as with the Context-only constructor.
        textsize = mTypedArray.getInt(R.styleable.CustomTextView_customTextSize,35);
        typeface = mTypedArray.getInt(R.styleable.CustomTextView_customTypeface,GOTHIC);
        clickBackgound = mTypedArray.getBoolean(R.styleable.CustomTextView_customClickBackgound,false);
        pressedTextColor = mTypedArray.getColor(R.styleable.CustomTextView_customTextPressedColor,0);
        isInvalid = mTypedArray.getBoolean(R.styleable.CustomTextView_customTextInvalid,false);
        // The array goes back for reuse here and must not be read after this call.
        mTypedArray.recycle();

    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }

    public boolean isClickBackgound() {
        return clickBackgound;
    }

    public void setClickBackgound(boolean clickBackgound) {
        this.clickBackgound = clickBackgound;
    }

    public int getPressedTextColor() {
        return pressedTextColor;
    }

    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }
    public boolean isInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
    }

    /**
     * Scales px by screen height against a 1280-pixel reference: px 35 on a 1920-pixel-high
     * display gives 35 * 1920 / 1280 = 52.5, truncated to 52.
     */
    public static int getFontSize(Context context, int px) {

        DisplayMetrics dm = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;

        return (int) ((float) px * screenHeight / 1280f);

    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
