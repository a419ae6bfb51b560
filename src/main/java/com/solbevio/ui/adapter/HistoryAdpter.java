/*
 * Shows meal history as an expandable list: each CatererEntity is a group showing its title and
 * kcal, and its foods are the children. Selection state lives on the entities themselves as a
 * check-visible flag and a checked flag at both levels. setCheckVisiable switches all rows into or
 * out of edit mode, clearing every check when leaving it, and the constructor calls it with false
 * so the list starts with nothing selectable. Ticking a group box copies its state to all of that
 * group's foods and refreshes, ticking a child changes only that food, and getCheckedItems then
 * gathers foods that are both check-visible and checked.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.solbevio.mode.CatererEntity;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.KindEntity;
import com.solbevio.ui.R;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdpter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Must be non-null at construction, because the constructor's setCheckVisiable call iterates
     * it; the count methods still report 0 for null.
     */
    private ArrayList<CatererEntity> catererEntities;

    public HistoryAdpter(Context context, ArrayList<CatererEntity> catererEntities) {
        this.context = context;
        this.catererEntities = catererEntities;
        // Starts with every checkbox hidden and every group and food unchecked.
        setCheckVisiable(false);
    }

    /**
     * Only foods are collected, and only those whose check-visible flag is set; for example,
     * groups holding [A, B] and [C] with B ticked in edit mode give [B], while a group's own
     * checked flag is never read here.
     */
    public List<FoodEntity> getCheckedItems() {
        List<FoodEntity> foodEntities = new ArrayList<>();
        for (CatererEntity catererEntity : catererEntities) {
            for (FoodEntity foodEntity : catererEntity.getFoods()) {
                if (foodEntity.isCheckVisiabel() && foodEntity.ischeck()) {
                    foodEntities.add(foodEntity);
                }
            }
        }
        return foodEntities;
    }

    @Override
    public int getGroupCount() {
        return catererEntities == null ? 0 : catererEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each missing level, whether the list, the group or its food list, counts as zero
        // children.
        if (catererEntities == null) {
            return 0;
        }
        if (catererEntities.get(groupPosition) == null) {
            return 0;
        }
        if (catererEntities.get(groupPosition).getFoods() == null) {
            return 0;
        }
        return catererEntities.get(groupPosition).getFoods().size();
    }

    @Override
    public CatererEntity getGroup(int groupPosition) {
        return catererEntities.get(groupPosition);
    }

    @Override
    public FoodEntity getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this indexes straight through, so it needs a non-null group and
        // food list.
        return catererEntities.get(groupPosition).getFoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Applies the flag to every group and every food; turning it off also clears all checked
     * flags, so the next edit session starts empty. Each group's getFoods() must be non-null here.
     */
    public void setCheckVisiable(boolean visiable) {
        for (int i = 0; i < catererEntities.size(); i++) {
            catererEntities.get(i).setIsCheckVisiabel(visiable);
            if (!visiable) {
                catererEntities.get(i).setIscheck(false);
            }
            for (int foodIndex = 0; foodIndex < catererEntities.get(i).getFoods().size(); foodIndex++) {
                catererEntities.get(i).getFoods().get(foodIndex).setIsCheckVisiabel(visiable);
                if (!visiable) {
                    catererEntities.get(i).getFoods().get(foodIndex).setIscheck(false);
                }

            }
        }
        // Redraws all rows so the checkbox frames appear or disappear.
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GrounpViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_grounp, parent, false);
            viewHolder = new GrounpViewHolder();

            viewHolder.left = (FrameLayout) convertView.findViewById(R.id.history_grounp_left);
            viewHolder.right = (FrameLayout) convertView.findViewById(R.id.history_grounp_right);
            viewHolder.title = (CustomTextView) convertView.findViewById(R.id.history_grounp_title);
            viewHolder.value = (CustomTextView) convertView.findViewById(R.id.history_grounp_value);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.history_grounp_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GrounpViewHolder) convertView.getTag();
        }
        // The group position is kept on the checkbox tag, so the listener reads the group this
        // recycled row is bound to now. The old listener is dropped first, so syncing the box
        // below does not cascade to the new group's foods.
        viewHolder.check.setOnCheckedChangeListener(null);
        viewHolder.check.setTag(groupPosition);
        // A null entry skips binding, so only the checkbox tag and listener are set for that row.
        CatererEntity catererEntity = catererEntities.get(groupPosition);
        if (catererEntity != null) {
            // getTitle() must be non-null, since toUpperCase is called on it directly.
            viewHolder.title.setText(catererEntity.getTitle().toUpperCase());
            viewHolder.value.setText(catererEntity.getKcal() + "Kcal");
            // In edit mode the left frame is hidden and the right frame holding the checkbox is
            // shown; otherwise the reverse.
            if (catererEntity.isCheckVisiabel()) {
                viewHolder.left.setVisibility(View.GONE);
                viewHolder.right.setVisibility(View.VISIBLE);
                viewHolder.check.setChecked(catererEntity.ischeck());
            } else {
                viewHolder.left.setVisibility(View.VISIBLE);
                viewHolder.right.setVisibility(View.GONE);
            }
        }
        // Attached only after the box has been synced, so just user taps reach onGrounpChecked.
        viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The tag holds the group position as an Integer, read back through its string
                // form.
                int tag = Integer.parseInt(compoundButton.getTag().toString());
                onGrounpChecked(tag, b);
            }
        });


        return convertView;
    }

    /**
     * Sets the group and every one of its foods to the same state, then refreshes so the visible
     * child rows redraw with their new boxes.
     */
    private void onGrounpChecked(int groupPosition, boolean ischeck) {
        catererEntities.get(groupPosition).setIscheck(ischeck);
        // Foods are walked through the KindEntity type, which supplies setIscheck.
        for (KindEntity entity : catererEntities.get(groupPosition).getFoods()) {
            entity.setIscheck(ischeck);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_child, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.left = (FrameLayout) convertView.findViewById(R.id.history_child_left);
            viewHolder.right = (FrameLayout) convertView.findViewById(R.id.history_child_right);
            viewHolder.title = (CustomTextView) convertView.findViewById(R.id.history_child_title);
            viewHolder.value = (CustomTextView) convertView.findViewById(R.id.history_child_value);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.history_child_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The tag is replaced before setChecked below, so if a listener from the row's previous
        // binding is still attached it reads the new group and child pair and writes back the same
        // value just read, leaving every other food unchanged.
        viewHolder.check.setTag(new int[]{groupPosition, childPosition});
        final FoodEntity foodEntity = catererEntities.get(groupPosition).getFoods().get(childPosition);
        viewHolder.title.setText(foodEntity.getName());
        viewHolder.value.setText((foodEntity.getCalories() + "") + "Kcal");
        if (foodEntity.isCheckVisiabel()) {
            viewHolder.left.setVisibility(View.GONE);
            viewHolder.right.setVisibility(View.VISIBLE);
            viewHolder.check.setChecked(foodEntity.ischeck());
        } else {
            viewHolder.left.setVisibility(View.VISIBLE);
            viewHolder.right.setVisibility(View.GONE);
        }
        viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Positions come from the tag rather than the captured finals, so a recycled row
                // always acts on the item it currently shows.
                int[] tag = (int[]) compoundButton.getTag();
                onChildChecked(tag[0], tag[1], b);
            }
        });
        return convertView;
    }

    /**
     * Updates only the food; the group's checked flag is not recomputed and no refresh runs,
     * because the box already shows the new state.
     */
    private void onChildChecked(int groupPosition, int childPosition, boolean ischeck) {
        catererEntities.get(groupPosition).getFoods().get(childPosition).setIscheck(ischeck);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Row views cached on the tag of each group row for reuse.
     */
    private class GrounpViewHolder {
        CustomTextView title, value;
        FrameLayout left, right;
        CheckBox check;
    }

    private class ChildViewHolder {
        CustomTextView title, value;
        FrameLayout left, right;
        CheckBox check;
    }


}
