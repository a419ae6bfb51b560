/*
 * Draws a vertical bar that fills upward from the bottom over a five-line grid, with the
 * percentage text on or above the bar and a limit label in the top-left corner. It reuses the
 * paint, colors, text size and helpers of its superclass. setPercent turns a ratio into progress
 * on a 0 to 10000 scale and may enlarge the limit. onMeasure records the padded inner height that
 * onDraw uses for every vertical position, so a measure pass must come first.
 */
package com.solbevio.view.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.solbevio.code.util.Util;
import com.solbevio.view.AttrsHelper;

/**
 * 垂直进度条
 */
public class VerticalProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

    private static final int MSG_PROGRESS_UPDATE = 0x110;

    /**
     * 当前进度
     */
    private int roundProgress = 0;
    private int limit = 100 ;
    private float percent = 0;

    private int mRealHeight;

    /**
     * 目标进度
     */
    private int targeProgress;

	public VerticalProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public VerticalProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);  //消除锯齿
        mPaint.setDither(true); //设置图像的抖动
        roundProgress = 0;
        targeProgress = getProgress();
        setProgress(targeProgress);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        this.setMeasuredDimension(specWidthSize, specHeightSize);
        mRealHeight = this.getMeasuredHeight() - this.getPaddingTop()- this.getPaddingBottom();
    }

    /**
     * 设置百分比和上限值
     */
    public void setPercent(float percent ,int limit){
    	this.limit = limit;
    	// 10000*percent/100 is the ratio times 100, so 0.5 becomes 50 before Util.formatDigit, and
    	// targeProgress then becomes 5000 of the 10000 maximum.
    	this.percent = Util.formatDigit(10000*percent/100, 2);
    	
    	if(Float.compare(percent,  1)>0){
    		// Above a ratio of 1 the limit grows by the same factor; for example, limit 100 at 1.5
    		// becomes 150.
    		this.limit =(int) (this.limit*percent);
    	}
    	this.setMax(10000);
        this.roundProgress = 0;
        targeProgress = (int) (this.percent*100);
        this.setProgress(targeProgress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	canvas.save();
    	mPaint.reset();
    	mPaint.setAntiAlias(true);
    	mPaint.setColor(Color.parseColor("#f2f2f2"));
    	// The division is done in integers before the float conversion: a height of 503 gives
    	// spacing 100, so lines sit at 0, 100, 200, 300 and 400.
    	float linezong =   mRealHeight/5;
    	
    	for(int i = 0 ;i<5;i++){
    		canvas.drawLine(0, linezong*i, this.getWidth(), linezong*i, mPaint);
    	}
    	canvas.drawLine(0, 0, dp2px(1), mRealHeight, mPaint);
    	canvas.restore();
    	
    	
    	//draw current progress bar
    	canvas.save();
    	canvas.translate(this.getWidth()/2, 0);
    	float per = this.getProgress()*1.0f/this.getMax();
    	// For height 400 and progress 5000 of 10000, per is 0.5, so the bar covers 200 pixels and
    	// runs from y 400 up to y 200.
    	float mReached = mRealHeight*per;
    	
    	float heightNotReached = mRealHeight-mReached;

    	//draw reached bar
    	mPaint.setColor(mReachedBarColor);
    	// The stroke is as wide as the view and is centered by the translate above, so the line
    	// fills the full width.
    	mPaint.setStrokeWidth(this.getWidth());
    	canvas.drawLine(0, mRealHeight, 0, heightNotReached ,mPaint);
    	canvas.restore();
    	
    	//draw progress percent
    	canvas.save();
    	mPaint.setStyle(Paint.Style.FILL);
    	mPaint.setTextSize(mTextSize);  //设置字体大小
    	mPaint.setTypeface(setTypeface(AttrsHelper.GOTHICB));
    	float fontWidth = mPaint.measureText(percent+"");
    	
    	float mTextOffset = (mPaint.descent() + mPaint.ascent()) / 2;
    	float textY = 0;
    	// mTextOffset is normally negative, so this holds when the reached part is shorter than
    	// about 2.5 times half the text height; the number then sits just above the bar in the bar
    	// color, and otherwise near the bottom inside the bar in the text color.
    	if(heightNotReached > mRealHeight+mTextOffset*2.5f){
    		mPaint.setColor(mReachedBarColor);
    		textY = heightNotReached+mTextOffset;
    	}else{
    		mPaint.setColor(mTextColor);
    		textY = mRealHeight+mTextOffset;
    	}
    	
    	canvas.drawText(percent+"", (this.getWidth()/2)-fontWidth/2, textY, mPaint);  //绘制文字
    	canvas.restore();
    	
    	canvas.save();
    	mPaint.setTextSize(mTextSize*0.5f);
    	mPaint.setTypeface(setTypeface(AttrsHelper.GOTHIC));
    	// The percent sign is drawn at half size right after the centered number, on the same
    	// baseline.
    	canvas.drawText("%", this.getWidth()/2+fontWidth/2, textY, mPaint);
    	canvas.restore();

    	canvas.save();
    	mPaint.setTextSize(mTextSize*0.5f);
    	mPaint.setColor(Color.parseColor("#4c000000"));
    	mPaint.setTypeface(setTypeface(AttrsHelper.GOTHIC));
    	canvas.drawText(limit+"",dp2px(6),-mTextOffset+dp2px(3), mPaint);
    	canvas.restore();
    }
}
