/*
 * Lists nutrient totals where each row is a map keyed "name" and "value", plus "icon" when
 * Util.isZh is true for the context. The iscalories flag chosen at construction decides the value
 * format for every row: whole kilocalories, or grams passed through Util.formatDigit with 2. Each
 * row is inflated anew for every position.
 */
package com.solbevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbevio.code.helper.ImageHelper;
import com.solbevio.code.util.Util;
import com.solbevio.ui.R;
import com.solbevio.view.CircleImageView;
import com.solbevio.view.text.CustomTextView;

import java.util.List;
import java.util.Map;

public class NutritionDataAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Every map needs a non-null "name" and a "value" whose string form parses as a float, because
     * both are read through toString() and Float.parseFloat.
     */
    private List<Map<String, Object>> foodEntities;
    private ViewHolder viewHolder;
    private Context mContext;
    private boolean iscalories;

    public NutritionDataAdapter(Context context, List<Map<String, Object>> foodEntities, boolean iscalories) {
        mInflater = LayoutInflater.from(context);
        this.foodEntities = foodEntities;
        mContext = context;
        this.iscalories = iscalories;
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike NutritionData1Adapter, no null check is made here.
        return foodEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return foodEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 10 dp at density 1.5 gives 15.5, cast to 15, and 3 dp gives 4.5 + 0.5 = 5.
     */
    public int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The viewHolder field is replaced on every call, so it only refers to the most recent
        // row.
        viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_nutrition_data, parent, false);
        viewHolder.kind = (CustomTextView) convertView.findViewById(R.id.item_kind);
        viewHolder.value = (CustomTextView) convertView.findViewById(R.id.item_value);
        viewHolder.image = (CircleImageView) convertView.findViewById(R.id.item_kind_image);
        if (Util.isZh(mContext)) {
            // The "icon" key is read only on this branch; missing icons fall back to
            // R.mipmap.food_default.
            viewHolder.image.setImageBitmap(ImageHelper.setBitmapFromAssets(mContext, foodEntities.get(position).get("icon").toString(), R.mipmap.food_default));
        } else {
            // Raw pixel sizes, applied only when the icon is hidden so the name fills the row.
            viewHolder.kind.setTextSize(32);
            viewHolder.kind.setPadding(16, 20, 16, 20);
            viewHolder.kind.setPadding(16, 20, 16, 20);
            viewHolder.image.setVisibility(View.GONE);
        }
        viewHolder.kind.setText(foodEntities.get(position).get("name").toString());
        if (iscalories) {
            // The int cast truncates rather than rounds, so a value of "123.9" shows as 123kcal.
            viewHolder.value.setText((int) Float.parseFloat(foodEntities.get(position).get("value").toString()) + "kcal");
        } else {
            // The parsed value and the digit count 2 go to Util.formatDigit, and "g" is appended
            // to the result.
            viewHolder.value.setText(Util.formatDigit(Float.parseFloat(foodEntities.get(position).get("value").toString()), 2) + "g");
        }

        return convertView;
    }


    private class ViewHolder {

        CustomTextView kind, value;
        CircleImageView image;
    }
}
