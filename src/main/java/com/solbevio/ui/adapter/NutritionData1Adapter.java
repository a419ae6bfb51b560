/*
 * Lists nutrient rows, each showing a NutritionEntity's title, value and unit. A new row view is
 * inflated for every position, so convertView is never reused.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbevio.mode.NutritionEntity;
import com.solbevio.ui.R;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;

public class NutritionData1Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<NutritionEntity> foodEntities;
    /**
     * Overwritten on every getView call, so it only refers to the views of the most recently built
     * row.
     */
    private ViewHolder viewHolder;

    public NutritionData1Adapter(Context context, ArrayList<NutritionEntity> foodEntities) {
        mInflater = LayoutInflater.from(context);
        this.foodEntities = foodEntities;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem and getView from being called on it.
        return foodEntities == null ? 0 : foodEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return foodEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_nutrition_data1, parent, false);
        viewHolder.name = (CustomTextView) convertView.findViewById(R.id.item_nutrition_data_name);
        viewHolder.value = (CustomTextView) convertView.findViewById(R.id.item_nutrition_data_value);
        viewHolder.unit = (CustomTextView) convertView.findViewById(R.id.item_nutrition_data_unit);

        viewHolder.name.setText(foodEntities.get(position).getTitle());
        viewHolder.unit.setText(foodEntities.get(position).getUnit());
        // Appending "" turns the value into text, whatever type getValue returns.
        viewHolder.value.setText(foodEntities.get(position).getValue()+"");
        return convertView;
    }


    private class ViewHolder {

        CustomTextView name, value, unit;
    }

}
