/*
 * Supplies the rows of a TosGallery wheel from a list of strings, each row a CustomTextView of
 * fixed height. The row at mCenterIndex gets mCenterColor and every other row mOthersColor, so
 * callers move the highlight with setTextColor, which also asks the wheel to rebind its rows.
 */
package com.solbevio.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbevio.view.text.CustomTextView;
import com.solbevio.view.wheel.TosGallery;

import java.util.ArrayList;

public class WheelViewAdapter extends BaseAdapter {


	private ArrayList<String> dayDateList;
	private int mHeight = 50;
	private int mTextSize = 21;
    private int gravity;
	/**
	 * -1 matches no position, so until setTextColor is called every row takes mOthersColor, which
	 * is still 0 at that point.
	 */
	private int mCenterIndex = -1;
	private int mCenterColor;
	private int mOthersColor;

	private Context context;

	public WheelViewAdapter(Context context, int height, int textsize, ArrayList<String> dayDateList) {
        this.context = context;
        this.dayDateList = dayDateList;
        this.mHeight = height;
        this.mTextSize = textsize;
		
	}
	
	@Override
	public int getCount() {
		return dayDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dayDateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setTextColor(int mCenterIndex,int mCenterColor,int mOthersColor){
		this.mCenterIndex = mCenterIndex;
		this.mCenterColor = mCenterColor;
		this.mOthersColor = mOthersColor;
		notifyDataSetChanged();
	}

    /**
     * Unlike setTextColor, these setters do not call notifyDataSetChanged; rows pick up the new
     * value the next time getView binds them.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    @Override
	public View getView(int position, View converView, ViewGroup parent) {

		CustomTextView mTextView = null;
			if(converView==null){
				converView = new CustomTextView(context);
				// A new row fills the width and is mHeight pixels high.
				converView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
				mTextView = (CustomTextView) converView;

			}
			// A recycled row skips the branch above and is cast here; size, gravity, color and
			// text are reapplied on every bind because a recycled row still carries its previous
			// position's values.
			if(mTextView==null){
				mTextView = (CustomTextView) converView;
			}
            // mTextSize is applied in dip, whereas mHeight is passed to the layout params as raw
            // pixels.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mTextSize);
            mTextView.setGravity(gravity);
			if(mCenterIndex == position){
				mTextView.setTextColor(mCenterColor);
			}else{
				mTextView.setTextColor(mOthersColor);
			}
			mTextView.setText(dayDateList.get(position));


		return converView;
	}


}
