/*
 * Shows nutrition totals for the CatererEntity records passed in the intent under "entities".
 * FoodHelper turns them, together with reference values from NutritionHelper, into six floats:
 * four are drawn as vertical bars measured against a reference value, and two as round bars.
 * Clicking a bar opens NutritionDataActivity with the same records and a "kind" string that names
 * the nutrient. onCreate must load entities and drIsData before initView, because initView
 * computes floats from both.
 */
package com.solbevio.ui.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.mode.CatererEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.view.progressBar.RoundProgressBarWidthNumber;
import com.solbevio.view.progressBar.VerticalProgressBarWidthNumber;

import java.util.ArrayList;

public class NutritionActivity extends CommonActivity {

	private ViewHolder mHolder;
	private ArrayList<CatererEntity> entities;
	/**
	 * Six totals in the order calories, cholesterol (ct), fat, carbohydrates (chd), protein,
	 * fiber, which is the order initView and onOtherClick index them; null when FoodHelper returns
	 * null.
	 */
	private float[] floats;
	/**
	 * Reference values from NutritionHelper; this class reads only indices 1, 2, 3 and 6, as the
	 * second argument of the vertical bars' setPercent.
	 */
	private int[] drIsData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(R.layout.activity_nutrition);
		setLeft("", R.mipmap.head_back, 0, 0, 0);
		setMiddle(getString(R.string.historyNutrition));
		entities = getIntent().getParcelableArrayListExtra("entities");
		drIsData = NutritionHelper.getInstance(this).getDRIsData();
		initView();
	}

	private void initView() {
		mHolder = new ViewHolder();
		mHolder.protein = (RoundProgressBarWidthNumber) findViewById(R.id.nutrition_protein);
		mHolder.fiber = (RoundProgressBarWidthNumber) findViewById(R.id.nutrition_fiber);
		mHolder.calories = (VerticalProgressBarWidthNumber) findViewById(R.id.nutrition_calories);
		mHolder.ct = (VerticalProgressBarWidthNumber) findViewById(R.id.nutrition_ct);
		mHolder.fat = (VerticalProgressBarWidthNumber) findViewById(R.id.nutrition_fat);
		mHolder.chd = (VerticalProgressBarWidthNumber) findViewById(R.id.nutrition_chd);
		// Calories pair with drIsData[1], cholesterol with [3], fat with [2] and carbohydrates
		// with [6], while the round bars take only their own value. When floats is null no bar is
		// set.
		floats = FoodHelper.getInstance(this).parseFoodEntitys(entities, drIsData);
		if (floats != null) {
			mHolder.calories.setPercent(floats[0], drIsData[1]);
			mHolder.ct.setPercent(floats[1], drIsData[3]);
			mHolder.fat.setPercent(floats[2], drIsData[2]);
			mHolder.chd.setPercent(floats[3], drIsData[6]);
			mHolder.protein.setPercent(floats[4]);
			mHolder.fiber.setPercent(floats[5]);
		}

		// The listeners are registered even when floats is null, so a click can still reach
		// onOtherClick and show the noData toast.
		mHolder.calories.setOnClickListener(this);
		mHolder.ct.setOnClickListener(this);
		mHolder.fat.setOnClickListener(this);
		mHolder.chd.setOnClickListener(this);
		mHolder.protein.setOnClickListener(this);
		mHolder.fiber.setOnClickListener(this);
	}


	@Override
	protected void onOtherClick(View v) {
		// With no records there are no values, so every bar shows the noData toast.
		if (floats == null) {
			showToast(R.string.noData);
			return;
		}
		Intent intent = new Intent(this, NutritionDataActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("entities", entities);
		// If v is none of the six bars, dateCld stays 0 and the click ends in the noData toast
		// below.
		float dateCld = 0;
		if (v == mHolder.calories) {
			bundle.putString("kind", getString(R.string.calories));
			dateCld = floats[0];
		} else if (v == mHolder.ct) {
			bundle.putString("kind", getString(R.string.cholesterol));
			dateCld = floats[1];
		} else if (v == mHolder.fat) {
			bundle.putString("kind", getString(R.string.fat));
			dateCld = floats[2];
		} else if (v == mHolder.chd) {
			bundle.putString("kind", getString(R.string.carbohydrates));
			dateCld = floats[3];
		} else if (v == mHolder.protein) {
			bundle.putString("kind", getString(R.string.protein));
			dateCld = floats[4];
		} else if (v == mHolder.fiber) {
			bundle.putString("kind", getString(R.string.fiber));
			dateCld = floats[5];
		}
			// A nutrient whose total is exactly 0 opens no breakdown screen.
			if (Float.compare(dateCld, 0) == 0) {
				showToast(R.string.noData);
				return;
			}
		// The bundle is nested under "nutrition", the key NutritionDataActivity reads with
		// getBundleExtra.
		intent.putExtra("nutrition", bundle);
		startCommonActivity(intent);
	}

	private class ViewHolder {

		VerticalProgressBarWidthNumber calories;

		VerticalProgressBarWidthNumber fat;

		VerticalProgressBarWidthNumber chd;

		VerticalProgressBarWidthNumber ct;

		RoundProgressBarWidthNumber fiber;

		RoundProgressBarWidthNumber protein;

	}
}
