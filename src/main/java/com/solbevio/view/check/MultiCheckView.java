/*
 * Builds a segmented selector: a horizontal row of equal-width text items separated by one-pixel
 * divider views, inside a yellow stroked box. Items occupy even child positions and dividers odd
 * ones, so n items give 2n - 1 children and item k sits at child 2k; onClick and setItem both
 * depend on this layout. Selecting an item gives it the on color and a background chosen by
 * position (head, footer or middle), and onClick also resets every other item to the off color and
 * a transparent background before notifying the listener.
 */
package com.solbevio.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solbevio.view.AttrsHelper;
import com.solbevio.view.R;
import com.solbevio.view.text.CustomTextView;

public class MultiCheckView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private int textColoroff;
    private int textColorOn;
    /**
     * Drawable resource ids for a selected item that is first, last or in between; the setters can
     * replace them before the next selection.
     */
    private int itemBackground, itemHeadBackground, itemFooterBackground;
    private int textSize;
    private AdapterView.OnItemClickListener listner;

    public MultiCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both constructors set the item backgrounds and read the attributes here.
        itemBackground = R.drawable.yellow_solid_box;
        itemHeadBackground = R.drawable.yellow_corner_left_solid_box;
        itemFooterBackground = R.drawable.yellow_corner_right_solid_box;

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.MultiCheckView);
        // Text colors and size come from the MultiCheckView attributes, defaulting to the
        // commonYellow color resource, white and 30.
        textColorOn = mTypedArray.getInt(R.styleable.MultiCheckView_checkOnTextColor,context.getResources().getColor(R.color.commonYellow));
        textColoroff = mTypedArray.getInt(R.styleable.MultiCheckView_checkOffTextColor, Color.WHITE);
        textSize = mTypedArray.getInt(R.styleable.MultiCheckView_checkOnTextSize,30);
        mTypedArray.recycle();

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.yellow_corner_stroke_box);
        setOrientation(HORIZONTAL);
    }

    public void setItemBackground(int resource) {
        this.itemBackground = resource;
    }


    public void setItemHeadBackground(int resource) {
        this.itemHeadBackground = resource;
    }

    public void setItemFooterBackground(int resource) {
        this.itemFooterBackground = resource;
    }

    /**
     * Selects an item from code without going through onClick: it styles only the given item and
     * calls the listener directly, leaving the other items as they are. index must lie within the
     * items built by setParams.
     */
    public void setItem(int index) {
        // items sit at even child positions, separated by divider views
        int childId =index*2;
        CustomTextView mCustomTextView = (CustomTextView) getChildAt(childId);
        mCustomTextView.setTextColor(textColorOn);
        // Index 0 is tested first, so with a single item the head background is used even though
        // that item is also the last child.
        if (index == 0) {
            mCustomTextView.setBackgroundResource(itemHeadBackground);
        } else if (childId == getChildCount() - 1) {
            mCustomTextView.setBackgroundResource(itemFooterBackground);
        } else {
            mCustomTextView.setBackgroundResource(itemBackground);
        }
        if (listner != null) {
            listner.onItemClick(null, mCustomTextView, index, index);
        }
    }

    public void setParams(String[] texts) {
        removeAllViews();
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.weight = 1;
        // Every item but the last is followed by a divider; three texts give the children item,
        // divider, item, divider, item.
        for (int i = 0; i < texts.length; i++) {

            CustomTextView mTextView = new CustomTextView(context);
            mTextView.setLayoutParams(mLayoutParams);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(textSize);
            mTextView.setText(texts[i]);
            mTextView.setTag(i);
            mTextView.setOnClickListener(this);
            mTextView.setTextColor(textColoroff);
            mTextView.setTypeface(AttrsHelper.GOTHIC);
            addView(mTextView);

            if(i!=texts.length-1){
                View mViewDivider = new View(context);
                mViewDivider.setLayoutParams(new LayoutParams(dp2px(1),LayoutParams.MATCH_PARENT));
                // Dividers take the off text color, matching unselected text.
                mViewDivider.setBackgroundColor(textColoroff);
                addView(mViewDivider);
            }

        }
    }

    /**
     * Resolves each string resource id with the context and builds the row from the resulting
     * texts.
     */
    public void setParams(int[] texts) {
        String[] mString = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            mString[i] = context.getString(texts[i]);
        }
        setParams(mString);
    }

    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listner) {
        this.listner = listner;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.parseInt(v.getTag().toString());
        for (int i = 0; i < getChildCount(); i++) {
            // Dividers are skipped, so only the even children are styled.
            if (!(getChildAt(i) instanceof CustomTextView)) {
                continue;
            }
            CustomTextView mCustomTextView = (CustomTextView) getChildAt(i);
            // Items sit at even positions, so i / 2 is the item index: clicking tag 1 in a
            // three-item row styles child 2 with the middle background.
            if (i /2 == index) {
                mCustomTextView.setTextColor(textColorOn);
                if (i == 0) {
                    mCustomTextView.setBackgroundResource(itemHeadBackground);
                } else if (i == getChildCount() - 1) {
                    mCustomTextView.setBackgroundResource(itemFooterBackground);
                } else {
                    mCustomTextView.setBackgroundResource(itemBackground);
                }
            } else {
                mCustomTextView.setTextColor(textColoroff);
                mCustomTextView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (listner != null) {
            listner.onItemClick(null, v, index, index);
        }
    }
}
