/*
 * Shows the foods on the plate, from FoodHelper, in a list with a footer. The right title button
 * toggles edit mode, which shows or hides the footer's select-all box. The combine button opens
 * NutritionData1Activity with the action "plate". In edit mode it sends only the selected foods,
 * and outside edit mode it sends the whole plate list.
 */
package com.solbevio.ui.activity.weigh;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.solbevio.code.helper.ActivityHelper;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;
import com.solbevio.ui.adapter.PlateAdapter;
import com.solbevio.view.text.CustomButton;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;

public class PlateActivity extends CommonActivity {

    private ViewHolder mHolder;
    private PlateAdapter mPlateAdapter;
    private ArrayList<FoodEntity> mFoodEntities;
    /**
     * Mirrors edit mode and decides whether combine sends the selection or the full list.
     */
    private boolean isSelectable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.getInstance().addActivity(this);

        addView(R.layout.activity_plate);
        setLeft("", R.mipmap.head_back, 0, 0, 0);
        setMiddle(getString(R.string.foodInpalate));
        setRight(getString(R.string.edit));

        mHolder = new ViewHolder();
        mHolder.combin = (CustomButton) findViewById(R.id.plate_combin);
        mHolder.palteList = (ListView) findViewById(R.id.plate_list);
        mHolder.combin.setOnClickListener(this);

        mFoodEntities = FoodHelper.getInstance(this).getPlateFoodList();
        mPlateAdapter = new PlateAdapter(this, mFoodEntities);
        mHolder.palteList.setAdapter(mPlateAdapter);
        // onfooterView sets mHolder.footView. onRightClick later relies on that, so this call must
        // happen during onCreate.
        mHolder.palteList.addFooterView(onfooterView());
    }


    private View onfooterView() {
        mHolder.footView = LayoutInflater.from(this).inflate(R.layout.plate_footerview, null);
        mHolder.checkAll = (CheckBox) mHolder.footView.findViewById(R.id.plate_checkbox_all);
        mHolder.checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking select-all sets every row's selection in the adapter at
                // once.
                mPlateAdapter.setCheckAll(isChecked);
            }
        });
        // The footer stays hidden until edit mode shows it.
        mHolder.footView.setVisibility(View.GONE);
        return mHolder.footView;
    }


    @Override
    protected void onOtherClick(View v) {
        if (v == mHolder.combin) {
            ArrayList<FoodEntity> foodEntities = mPlateAdapter.getSelectItem();
            // In edit mode an empty selection shows a tip and sends nothing. Outside edit mode the
            // computed selection is ignored.
            if (isSelectable && foodEntities.isEmpty()) {
                showToast(R.string.dataTip);
                return;
            }

            Intent intent = new Intent(this, NutritionData1Activity.class);
            intent.setAction("plate");
            if (isSelectable) {
                intent.putParcelableArrayListExtra("foodList", foodEntities);
            } else {
                intent.putParcelableArrayListExtra("foodList", mFoodEntities);
            }
            startCommonActivity(intent);
        }
    }

    @Override
    protected void onRightClick(View v) {
        if (v instanceof CustomTextView) {
            CustomTextView textView = (CustomTextView) v;
            // The current label is the mode flag: "edit" switches into selection mode and any
            // other text switches back. The two strings must therefore differ.
            if (textView.getText().toString().equals(getString(R.string.edit))) {
                isSelectable = true;
                textView.setText(getString(R.string.cancel));
                mPlateAdapter.setEditAble(true);
                mHolder.footView.setVisibility(View.VISIBLE);

            } else {
                isSelectable = false;
                textView.setText(getString(R.string.edit));
                mPlateAdapter.setEditAble(false);
                mHolder.footView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Caches the views found in onCreate and onfooterView so the click handlers can compare and
     * update them.
     */
    private class ViewHolder {
        ListView palteList;
        CustomButton combin;

        View footView;
        CheckBox checkAll;
    }
}
