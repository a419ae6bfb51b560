/*
 * Live weighing screen: each scale frame from the base class updates the weight text, unit and a
 * ring progress bar, and a locked frame is kept as curFoodEntity. The nutrition button passes that
 * entity to the category screen only when the shown value is positive and the latest frame was
 * locked; the add button instead builds the entity from a manually entered gram value. On resume
 * it refreshes the plate count badge and, for a bound scale, turns Bluetooth on if it is off.
 */
package com.solbevio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.btlib.util.WeightUnitUtil;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.code.util.LogUtil;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.weigh.CategoryActivity;
import com.solbevio.ui.activity.weigh.PlateActivity;
import com.solbevio.view.dialog.WeightAddDialog;
import com.solbevio.view.progressBar.RoundDashGapProgressBar;
import com.solbevio.view.text.CustomButton;
import com.solbevio.view.text.CustomTextView;

public class WeightFragment extends BaseFragment implements View.OnClickListener {

    private ViewHolder mHolder;

    private WeightAddDialog mWeightAddDialog;

    /**
     * The food to pass on; set by a locked frame or the manual add dialog, whichever came last,
     * and kept through later unlocked frames.
     */
    private FoodEntity curFoodEntity;

    /**
     * True only while the newest frame is locked, since every frame clears it first.
     */
    private boolean isLock = false;

    public static final String TAG = "WeightFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_weight, container, false);
        return mParentView;
    }

    @Override
    protected void onBroadcastSolbevioData(solbevioBroadcastFrame cframe) {
        LogUtil.i(TAG, "frame:" + cframe.toString());
        // Cleared before the check so that one unlocked frame after a lock makes the nutrition
        // button refuse again.
        isLock = false;
        // cmdId 1 marks a locked (stable) reading
        if (cframe.cmdId == 1) {
            isLock = true;
            curFoodEntity = null;
            curFoodEntity = new FoodEntity();
            curFoodEntity.setWeight(cframe.weight);
            curFoodEntity.setScaleWeight(cframe.scaleWeight);
            curFoodEntity.setDisplayUnit(cframe.displayUnit);
        }
        invalidate(cframe);
    }

    private void invalidate(solbevioBroadcastFrame cframe) {
        mHolder.value.setText(cframe.scaleWeight);
        mHolder.unit.setText(cframe.displayUnit);
        // The ring treats 5000 as full: a weight of 2500 gives 2500 * 100 / 5000 = 50 percent.
        mHolder.progressBar.setPercent(cframe.weight * 100 / 5000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the manual entry dialog so it does not outlive the fragment.
        closeWeightAddDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so foods added to the plate on other screens show in the badge
        // when the user comes back; a count of 0 hides it.
        int count = FoodHelper.getInstance(instance).getPlateFoodCount();
        if (count == 0) {
            mHolder.count.setVisibility(View.INVISIBLE);

        } else {
            mHolder.count.setVisibility(View.VISIBLE);
            mHolder.count.setText(count + "");
        }

        if (ScaleHelper.getInstance(instance).isBluetoothBounded()) {
            LogUtil.i(TAG, "scaleInfo:" + ScaleHelper.getInstance(instance).getScale().getMac());
            if (!mCsBtEngine.isBluetoothEnable()) {
                mCsBtEngine.openBluetooth(false);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHolder = new ViewHolder();
        mHolder.title = (CustomTextView) mParentView.findViewById(R.id.head_title);
        mHolder.plate = (LinearLayout) mParentView.findViewById(R.id.weight_plate);
        mHolder.weightAdd = (FrameLayout) mParentView.findViewById(R.id.weight_weight_add);
        mHolder.foodNu = (CustomButton) mParentView.findViewById(R.id.nutrition_food);
        mHolder.value = (CustomTextView) mParentView.findViewById(R.id.weight_weight_value);
        mHolder.unit = (CustomTextView) mParentView.findViewById(R.id.weight_weight_unit);
        mHolder.count = (CustomTextView) mParentView.findViewById(R.id.weight_count);
        mHolder.progressBar = (RoundDashGapProgressBar) mParentView.findViewById(R.id.weight_progressBar);

        mHolder.title.setText(R.string.weighTitle);

        mHolder.foodNu.setOnClickListener(this);
        mHolder.plate.setOnClickListener(this);
        mHolder.weightAdd.setOnClickListener(this);

        // Only a bound scale starts the base class's Bluetooth setup here.
        if (ScaleHelper.getInstance(instance).isBluetoothBounded()) {

            openCsBluetooth();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mHolder.plate) {
            // The plate screen opens only when at least one food is on the plate.
            int count = FoodHelper.getInstance(instance).getPlateFoodCount();
            if (count == 0) {
                instance.show(R.string.noData);
                return;
            }
            onPlate();
        } else if (v == mHolder.weightAdd) {
            onWeightAdd();
        } else if (v == mHolder.foodNu) {
            // lb:oz shows "pounds:ounces", which lboz2g reads; every other unit shows a plain number.
            String text = mHolder.value.getText().toString();
            float value = text.contains(":") ? WeightUnitUtil.lboz2g(text) : Float.parseFloat(text);
            // Zero or negative readings are refused before the lock check, so an empty scale shows
            // the no-data message even when locked.
            if (value <= 0) {
                instance.show(R.string.noData);
                return;
            }
            if (!isLock) {
                instance.show(R.string.lockTip);
                return;
            }
            onCategory();
        }

    }

    private void onCategory() {
        Intent intent = new Intent(instance, CategoryActivity.class);
        intent.putExtra("FoodEntity", curFoodEntity);
        startActivity(intent);
    }

    private void onPlate() {
        startActivity(new Intent(instance, PlateActivity.class));
    }

    private void onWeightAdd() {
        // The dialog is created once and reused until onDestroy drops it.
        if (mWeightAddDialog == null) {
            mWeightAddDialog = new WeightAddDialog(instance);
        }
        mWeightAddDialog.showDialog();
        // The listener is set again on each show, replacing the earlier one.
        mWeightAddDialog.setOnsureClicklistener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                curFoodEntity = null;
                curFoodEntity = new FoodEntity();
                // The weight is truncated to whole grams while the shown weight keeps the full
                // value, so 12.7 becomes weight 12 and scale weight 12.7.
                curFoodEntity.setWeight((int) mWeightAddDialog.getValue());
                curFoodEntity.setScaleWeight("" + mWeightAddDialog.getValue());
                // Manual entries are always in grams, whatever unit the scale shows.
                curFoodEntity.setDisplayUnit("g");
                onCategory();
            }
        });

    }

    private class ViewHolder {
        CustomTextView title;
        LinearLayout plate;
        FrameLayout weightAdd;
        CustomButton foodNu;
        CustomTextView value;
        CustomTextView unit;
        CustomTextView count;
        RoundDashGapProgressBar progressBar;
    }

    /**
     * Does nothing once the dialog has already been dropped.
     */
    private void closeWeightAddDialog() {
        if (mWeightAddDialog != null) {
            mWeightAddDialog.dismiss();
            mWeightAddDialog = null;
        }
    }

}
