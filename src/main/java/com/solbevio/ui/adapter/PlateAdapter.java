/*
 * Shows the foods on the current plate as swipeable rows with optional checkboxes. The constructor
 * resets every food's check flags and hands the list to FoodHelper as the plate foods; deleting a
 * row through its swipe-revealed button removes the food and hands the list over again.
 * setEditAble toggles checkbox visibility and swiping together, setCheckAll sets every checked
 * flag, and getSelectItem returns foods that are both check-visible and checked. mOpenedSil tracks
 * open swipe rows so that opening one closes the others.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.solbevio.code.helper.FoodHelper;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PlateAdapter extends BaseAdapter {

    private ArrayList<FoodEntity> foods;
    private Context context;
    /**
     * Gates swiping for all rows; setEditAble updates it together with each food's check-visible
     * flag.
     */
    private boolean isEditAble = false;
    /**
     * Opening or starting to open a row first closes and clears the rest, so this holds at most
     * the row just opened.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public PlateAdapter(Context context, ArrayList<FoodEntity> foods) {
        this.context = context;
        this.foods = foods;
        // initFoodsState returns early on a null list, but getCount and the other methods index
        // foods directly.
        initFoodsState();
    }


    /**
     * A food needs both flags: with A, B and C in edit mode and B ticked this returns [B], and
     * after setEditAble(false) it returns nothing even though B stays checked.
     */
    public ArrayList<FoodEntity> getSelectItem() {
        ArrayList<FoodEntity> entities = new ArrayList<>();
        for (int i = 0; i < foods.size(); i++) {
            if (foods.get(i).isCheckVisiabel() && foods.get(i).ischeck()) {
                entities.add(foods.get(i));
            }
        }

        return entities;
    }

    private void initFoodsState() {
        if (foods == null){
            return;
        }
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).setIsCheckVisiabel(false);
            foods.get(i).setIscheck(false);
        }

        // Hands the reset list to FoodHelper so it holds the same plate contents the adapter
        // shows.
        FoodHelper.getInstance(context).setPlateFoods(foods);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only visibility changes; checked flags survive, and getSelectItem ignores them while hidden.
     */
    public void setEditAble(boolean editAble) {
        isEditAble = editAble;
        for (FoodEntity food : foods) {
            food.setIsCheckVisiabel(editAble);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every food, hidden or not, and redraws so the boxes match.
     */
    public void setCheckAll(boolean ischeck) {
        for (FoodEntity food : foods) {
            food.setIscheck(ischeck);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plate, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.plate_checkbox);
            viewHolder.delete = (CustomTextView) convertView.findViewById(R.id.item_swipe_delete);
            viewHolder.name = (CustomTextView) convertView.findViewById(R.id.plate_name);
            viewHolder.value = (CustomTextView) convertView.findViewById(R.id.plate_value);
            viewHolder.itemLayout = (BGASwipeItemLayout) convertView.findViewById(R.id.item_swipe);
            viewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.plate_checkbox_parent);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FoodEntity entity = foods.get(position);

        if (entity.isCheckVisiabel()) {
            viewHolder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.frameLayout.setVisibility(View.GONE);
        }

        // Rows can be swiped open to reveal delete only while editing.
        viewHolder.itemLayout.setSwipeAble(isEditAble);

        // detach the listener of a recycled row so binding does not write into its previous item
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(entity.ischeck());
        viewHolder.name.setText(entity.getName());
        // The scaled weight and the display unit are concatenated into one label.
        viewHolder.value.setText(entity.getScaleWeight() + entity.getDisplayUnit());


        // Reassigned on each binding because the swipe layout belongs to a recycled row.
        viewHolder.itemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout bgaSwipeItemLayout) {
                // Closes other open rows before recording this one, so only one stays open.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(bgaSwipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout bgaSwipeItemLayout) {
                mOpenedSil.remove(bgaSwipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout bgaSwipeItemLayout) {
                // Closes other rows as soon as a drag begins, before this one finishes opening.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open rows close at once, without animation, before the list shifts under them.
                closeOpenedSwipeItemLayout();
                // position is the one captured at this binding; the refresh in onDelete rebinds
                // rows, so every captured position is renewed.
                onDelete(position);
            }
        });

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Updates only the flag; no refresh is needed because the box already shows the
                // new state.
                foods.get(position).setIscheck(b);
            }
        });

        return convertView;
    }


    /**
     * Removes by index, so later items move up: deleting at 1 from [A, B, C] leaves [A, C] with C
     * now at 1. FoodHelper receives the list again so its plate stays in step before the rows
     * redraw.
     */
    private void onDelete(int position) {
        foods.remove(position);
        FoodHelper.getInstance(context).setPlateFoods(foods);
        notifyDataSetChanged();
    }


    /**
     * Closes every tracked row with animation and forgets them.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    /**
     * Same as above but snaps rows shut without animation.
     */
    public void closeOpenedSwipeItemLayout() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }


    /**
     * Row views cached on the tag so recycled rows skip findViewById.
     */
    private class ViewHolder {

        CustomTextView delete, name, value;
        CheckBox checkBox;
        FrameLayout frameLayout;
        BGASwipeItemLayout itemLayout;
    }
}
