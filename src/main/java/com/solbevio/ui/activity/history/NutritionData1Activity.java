/*
 * Sums the nutrients of one food or of a plate of foods, shows them, and lets the user save them
 * as a meal. The intent action picks the mode: "plate" reads a list under "foodList", and any
 * other action, or none, reads one FoodEntity under "FoodEntity". onCreate calls initView and then
 * filter, and filter sets isPlate before onFoodEntity reads the intent, so that order must be
 * kept. A choice in CaterTypeDialog sets curIndex. The add button then either stores the single
 * food as a plate (index 4) or writes every food to FoodDB with that meal type, and finally
 * finishes all activities.
 */
package com.solbevio.ui.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solbevio.code.db.FoodDB;
import com.solbevio.code.helper.ActivityHelper;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.util.Util;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.NutritionEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.ui.adapter.NutritionData1Adapter;
import com.solbevio.view.dialog.CaterTypeDialog;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class NutritionData1Activity extends CommonActivity {

	private ViewHolder mHolder;

	/**
	 * Position chosen in the meal-type dropdown, 0 (breakfast) by default. Positions 0–3 follow
	 * the order of getCatereType, and 4 is the plate entry, which exists only when isPlate is
	 * false.
	 */
	private int curIndex = 0;

	private List<FoodEntity> curFoodList;

	private ArrayList<NutritionEntity> nutritionEntities;

	private CaterTypeDialog mCaterTypeDialog;

	/**
	 * True only for the "plate" action. It decides where the foods come from, whether the count
	 * text shows, and whether the dropdown offers the plate entry.
	 */
	private boolean isPlate = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(R.layout.activity_nutrition_data1);
		setLeft("", R.mipmap.head_back, 0, 0, 0);
		setMiddle(getString(R.string.historyNutritionData));
		initView();
		filter();
	}

	private void initView() {
		mHolder = new ViewHolder();
		mHolder.gridView = (GridView) findViewById(R.id.nutrition_data_gradView);
		mHolder.type = (CustomTextView) findViewById(R.id.nutrition_data_type);
		mHolder.name = (CustomTextView) findViewById(R.id.nutrition_data_name);
		mHolder.value = (CustomTextView) findViewById(R.id.nutrition_data_value);
		mHolder.unit = (CustomTextView) findViewById(R.id.nutrition_data_unit);
		mHolder.combine = (CustomTextView) findViewById(R.id.nutrition_data_combine);
		mHolder.typeTryout = (LinearLayout) findViewById(R.id.nutrition_data_type_ll);
		mHolder.add = (FrameLayout) findViewById(R.id.nutrition_data_add);
		mHolder.add.setOnClickListener(this);
		mHolder.type.setOnClickListener(this);
	}

	private void filter() {
		String action = getIntent().getAction();

        // "history" hides the meal-type row, while "plate" and any other non-null action show it.
        // A null action leaves the layout's own visibility and single-food mode.
        if (action != null) {
            if (action.equals("history")) {
                mHolder.typeTryout.setVisibility(View.GONE);
            } else if (action.equals("plate")) {
                mHolder.typeTryout.setVisibility(View.VISIBLE);
                isPlate = true;
            } else {
                mHolder.typeTryout.setVisibility(View.VISIBLE);
            }
        }
		onFoodEntity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still open when the screen is destroyed.
		closeCaterTypeDialog();
	}

	@SuppressWarnings("unchecked")
	private void onFoodEntity() {
		// In plate mode this new list is replaced by the intent's list. Otherwise it holds the one
		// parcelable from the intent, which is added even when that value is null.
		curFoodList = new ArrayList<FoodEntity>();
		if (isPlate) {
			curFoodList = getIntent().getParcelableArrayListExtra("foodList");
		} else {
			FoodEntity entity = getIntent().getParcelableExtra("FoodEntity");
			curFoodList.add(entity);
		}
		if (isPlate) {
			mHolder.combine.setVisibility(View.VISIBLE);
			// The format string receives the number of foods on the plate.
			mHolder.combine.setText(String.format(getString(R.string.historyDietRecordsDetailed), curFoodList.size()));
		} else {
			mHolder.combine.setVisibility(View.INVISIBLE);
		}
		onFoodEntity(curFoodList);
	}

	@Override
	protected void onOtherClick(View v) {
		if (v == mHolder.type) {
			showCaterTypeDialog();
		} else if (v == mHolder.add) {
			// Index 4 can only be picked outside plate mode, where the list has exactly one entry,
			// so get(0) is that food. It is stamped with the current time and handed to
			// addPlateFood instead of FoodDB.
			if (curIndex == 4) {
				curFoodList.get(0).setTs(System.currentTimeMillis());
				FoodHelper.getInstance(this).addPlateFood(curFoodList.get(0));
			} else {
				// In plate mode each food is first removed with deletePlateFoods. Then typeMode is
				// set from the locale (0 for zh, 2 for de, 1 otherwise), along with the chosen
				// meal type and the current time, before the entity is created in FoodDB.
				for (FoodEntity entity : curFoodList) {
					if (isPlate) {
						FoodHelper.getInstance(this).deletePlateFoods(entity);
					}
					if (Util.isZh(this)) {
						entity.setTypeMode(0);
					} else if (Util.isDe(this)) {
						entity.setTypeMode(2);
					} else {
						entity.setTypeMode(1);
					}
					entity.setMealType(curIndex);
					entity.setTs(System.currentTimeMillis());
					FoodDB.getInstance(this).create(entity);
				}
			}
			// Closes every activity known to ActivityHelper, then this one.
			ActivityHelper.getInstance().finishAllActivity();
			finish();

		}
	}

	private void closeCaterTypeDialog() {
		if (mCaterTypeDialog != null) {
			mCaterTypeDialog.dismiss();
			mCaterTypeDialog = null;
		}
	}

	private void showCaterTypeDialog() {
		// Each click builds a new dialog as wide as the type view and drops it 10 px below that
		// view, with the current text marked as the selected item.
		mCaterTypeDialog = null;
		mCaterTypeDialog = new CaterTypeDialog(this, getCatereType(), mHolder.type.getMeasuredWidth());
		mCaterTypeDialog.showAsDropDown(mHolder.type, 0, 10);
		mCaterTypeDialog.setItem(mHolder.type.getText().toString());
		mCaterTypeDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position becomes the meal type used by the add button, and the view shows
				// the chosen label.
				curIndex = position;
				mHolder.type.setText(mCaterTypeDialog.getItem(position));
				mCaterTypeDialog.dismiss();
			}
		});
	}

	private void onFoodEntity(List<FoodEntity> foodEntities) {
		// Calories accumulate in an int while the other totals are floats, so calories are shown
		// with no decimals.
		int calories = 0;
		float fat = 0;
		float cholesterol = 0;
		float protein = 0;
		float carbonhydrate = 0;
		float fiber = 0;
		float scaleWeight = 0;
		for (FoodEntity entity : foodEntities) {
			calories += entity.getCalories();
			fat += entity.getFat();
			cholesterol += entity.getCholesterol();
			protein += entity.getProtein();
			carbonhydrate += entity.getCarbonhydrate();
			fiber += entity.getFiber();
			scaleWeight += entity.getWeight();
		}
		// Six rows in a fixed order for the grid: calories in kcal, then fat, cholesterol,
		// protein, carbohydrates and fiber. The float totals are rounded to one decimal by
		// formatDigit, and the units are g, mg, g, g, g.
		this.nutritionEntities = new ArrayList<NutritionEntity>();
		NutritionEntity nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(calories);
		nutritionEntity.setUnit("kcal");
		nutritionEntity.setTitle(getString(R.string.calories));
		this.nutritionEntities.add(nutritionEntity);
		nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(Util.formatDigit(fat, 1));
		nutritionEntity.setUnit("g");
		nutritionEntity.setTitle(getString(R.string.fat));
		this.nutritionEntities.add(nutritionEntity);
		nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(Util.formatDigit(cholesterol, 1));
		nutritionEntity.setUnit("mg");
		nutritionEntity.setTitle(getString(R.string.cholesterol));
		this.nutritionEntities.add(nutritionEntity);
		nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(Util.formatDigit(protein, 1));
		nutritionEntity.setUnit("g");
		nutritionEntity.setTitle(getString(R.string.protein));
		this.nutritionEntities.add(nutritionEntity);
		nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(Util.formatDigit(carbonhydrate, 1));
		nutritionEntity.setUnit("g");
		nutritionEntity.setTitle(getString(R.string.carbohydrates));
		this.nutritionEntities.add(nutritionEntity);
		nutritionEntity = new NutritionEntity();
		nutritionEntity.setValue(Util.formatDigit(fiber, 1));
		nutritionEntity.setUnit("g");
		nutritionEntity.setTitle(getString(R.string.fiber));
		this.nutritionEntities.add(nutritionEntity);


		mHolder.gridView.setAdapter(new NutritionData1Adapter(this, this.nutritionEntities));

		// For a single food the name is cut at the first comma and then at the first "[". For
		// example, "Apple, raw" becomes "Apple" and "Rice [cooked]" becomes "Rice ". That food's
		// own scale weight and display unit are shown next to it.
		if (foodEntities.size() == 1) {
			mHolder.name.setVisibility(View.VISIBLE);
			String name = foodEntities.get(0).getName();
			if(name.contains(",")){
				name = name.split(",")[0];
			}
			if(name.contains("[")){
				name = name.split("\\[")[0];
			}
			mHolder.name.setText(name);
			mHolder.value.setText(foodEntities.get(0).getScaleWeight());
			mHolder.unit.setText(foodEntities.get(0).getDisplayUnit());
		} else {
			mHolder.name.setVisibility(View.GONE);
			// For several foods the name is hidden and the summed getWeight values are shown in
			// grams through Float's string form, for example 250.0.
			mHolder.value.setText("" + scaleWeight);
			mHolder.unit.setText("g");
		}
	}

	/**
	 * The list order fixes the meal type saved, because the dropdown position is stored directly
	 * as curIndex.
	 */
	private ArrayList<String> getCatereType() {
		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add(getString(R.string.breakfast));
		typeList.add(getString(R.string.lunch));
		typeList.add(getString(R.string.dinner));
		typeList.add(getString(R.string.snacks));
		if (!isPlate) {
			typeList.add(getString(R.string.plate));
		}
		return typeList;
	}

	private class ViewHolder {
		GridView gridView;
		CustomTextView type;
		FrameLayout add;
		CustomTextView name;
		CustomTextView value;
		CustomTextView unit;
		CustomTextView combine;
		LinearLayout typeTryout;
	}
}
