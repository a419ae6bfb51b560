/*
 * Lays out a horizontal row of equal-width text items built from a LinkedHashMap, one per entry in
 * insertion order, with the key as the label and the value as a drawable above it. Each item's tag
 * holds its position, so a click paints that item with the menuDarkgray color, paints the rest
 * with menuGray and reports the position to the registered item-click listener. setItem selects an
 * item from code by running the same click path.
 */
package com.solbevio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solbevio.view.text.CustomTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class MenuView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private int textColor = Color.WHITE;
    private int textSize = 26;
    private AdapterView.OnItemClickListener listner;

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setParams(LinkedHashMap<String, Integer> params) {
        // Replaces any previous items, so each tag stays equal to its child index.
        removeAllViews();
        addView(params);
    }

    /**
     * Private overload taking the map; the single-view addView inside the loop is the inherited
     * ViewGroup method. A null or empty map leaves the row empty.
     */
    private void addView(LinkedHashMap<String, Integer> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        int index = 0;
        // Zero width with weight 1 makes the items share the row width equally; this one
        // LayoutParams object is shared by every item.
        LayoutParams mLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mLayoutParams.weight = 1;

        for (Map.Entry<String, Integer> entry : params.entrySet()) {

            CustomTextView mTextView = new CustomTextView(context);
            mTextView.setLayoutParams(mLayoutParams);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTag(index);
            mTextView.setOnClickListener(this);
            // The map value is a drawable resource id drawn above the text; 0 means no drawable.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, entry.getValue(), 0, 0);
            mTextView.setText(entry.getKey());
            mTextView.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
            mTextView.setTextSize(textSize);
            mTextView.setTextColor(textColor);
            mTextView.setTypeface(AttrsHelper.GOTHIC);
            addView(mTextView);
            index++;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listner) {
        this.listner = listner;
    }

    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in addView, read back through its string form.
        int index = Integer.parseInt(v.getTag().toString());
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.menuDarkgray));
            } else {
                getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.menuGray));
            }

        }
        if (listner != null) {
            // No AdapterView exists here, so the parent is null and the position doubles as the
            // id.
            listner.onItemClick(null, v, index, index);
        }
    }

    public void setItem(int item) {
        // item must be an existing child index, since getChildAt returns null otherwise;
        // performClick then runs onClick, which repaints every item and notifies the listener.
        getChildAt(item).setBackgroundColor(context.getResources().getColor(R.color.menuDarkgray));
        getChildAt(item).performClick();
    }
}
