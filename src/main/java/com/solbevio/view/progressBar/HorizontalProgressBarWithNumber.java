package com.solbevio.view.progressBar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solbevio.view.AttrsHelper;
import com.solbevio.view.R;

/**
 * A determinate progress bar whose subclasses draw the bar and its percent themselves, with
 * these colours, text size and the Gothic typefaces.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected Paint mPaint = new Paint();
    protected int mReachedBarColor;
    protected int mTextColor;
    protected int mTextSize;
    private AttrsHelper mAttrsHelper;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mAttrsHelper = new AttrsHelper(context);
        mReachedBarColor = context.getResources().getColor(R.color.commonYellow);
        mTextColor = context.getResources().getColor(R.color.textBlack);
        mTextSize = dp2px(18);
    }

    protected int dp2px(int dp) {
        return AttrsHelper.dp2px(getContext(), dp);
    }

    /**
     * 0 gives the Gothic typeface and 1 the bold one.
     */
    public Typeface setTypeface(int typeface) {
        return typeface == AttrsHelper.GOTHICB ? mAttrsHelper.getGothicbTypeface() : mAttrsHelper.getGothicTypeface();
    }
}
