/*
 * Feeds an expandable search list in which each group is a header string from indexs and its
 * children are the food entries in the list at the same index of foodEntitys, so the two lists are
 * parallel and must match in length and order. Group headers are built as new styled text views on
 * every call, while child rows are inflated once and reused through a view holder. When Util.isZh
 * reports true for the context, child rows show an icon loaded from assets; otherwise the icon is
 * hidden and the title is enlarged.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.solbevio.code.helper.ImageHelper;
import com.solbevio.code.util.Util;
import com.solbevio.mode.LocalFoodEntity;
import com.solbevio.ui.R;
import com.solbevio.view.AttrsHelper;
import com.solbevio.view.CircleImageView;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：搜索综合adapter
 */
public class CategoryItemAdpter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Header labels; the label at index i heads the foods in foodEntitys.get(i).
     */
    private List<String> indexs;
    private List<ArrayList<LocalFoodEntity>> foodEntitys;


    public CategoryItemAdpter(Context context, List<String> indexs, List<ArrayList<LocalFoodEntity>> foodEntitys) {
        this.context = context;
        this.indexs = indexs;
        this.foodEntitys = foodEntitys;
    }


    @Override
    public int getGroupCount() {
        return indexs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes foodEntitys by group position, so a foodEntitys shorter than indexs throws once
        // the list asks for a missing group.
        return foodEntitys.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return indexs.get(groupPosition);
    }

    @Override
    public LocalFoodEntity getChild(int groupPosition, int childPosition) {
        return foodEntitys.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the index inside its group, so child 0 of every group gets the same id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so every header row is a freshly built view rather than a
        // recycled one.
        CustomTextView view = new CustomTextView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getColor(R.color.bgGray));
        // dp() converts density-independent units to pixels, so the header padding scales with
        // screen density.
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        view.setTextSize(40);
        view.setTextColor(Color.BLACK);
        view.setTypeface(AttrsHelper.GOTHIC);
        view.setText(indexs.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();

            // Passing parent with false lets the layout params resolve against the list without
            // attaching the view; the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_search, parent, false);
            childViewHolder.name = (CustomTextView) convertView.findViewById(R.id.category_search_name);
            childViewHolder.imageView = (CircleImageView) convertView.findViewById(R.id.category_search_image);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // On the Chinese-locale branch the food icon is loaded from assets by name, with
        // R.mipmap.food_default as the fallback resource.
        if (Util.isZh(context)) {
            childViewHolder.imageView.setImageBitmap(ImageHelper.setBitmapFromAssets(context, foodEntitys.get(groupPosition).get(childPosition).getFood_icon(), R.mipmap.food_default));
        } else {
            childViewHolder.imageView.setVisibility(View.GONE);
            // These padding values are raw pixels, unlike the header padding, which goes through
            // dp().
            childViewHolder.name.setTextSize(32);
            childViewHolder.name.setPadding(16, 20, 16, 20);
        }
        childViewHolder.name.setText(foodEntitys.get(groupPosition).get(childPosition).getFood_title());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the two child views on the row's tag so a recycled row skips findViewById.
     */
    private class ChildViewHolder {
        CustomTextView name;
        CircleImageView imageView;
    }

    private int dp(int dp) {
        return AttrsHelper.dp2px(context, dp);
    }

    /**
     * Resolves a color resource id to its ARGB int through the context's resources.
     */
    private int getColor(int resId) {
        return context.getResources().getColor(resId);
    }
}
