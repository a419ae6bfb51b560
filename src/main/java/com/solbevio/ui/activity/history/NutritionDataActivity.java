/*
 * Breaks one nutrient, named by "kind", down across the records passed as "entities" inside the
 * "nutrition" bundle. FoodHelper groups the records into a map from food name to a map of fields.
 * The kind picks the field read from each food, the values are summed for the header, and foods
 * with a positive value become rows in the list and slices in the pie chart. When the bundle, the
 * list or the kind is missing, the views stay empty.
 */
package com.solbevio.ui.activity.history;

import android.os.Bundle;
import android.widget.ListView;

import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.util.Util;
import com.solbevio.mode.CatererEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.CommonActivity;
import com.solbevio.ui.adapter.NutritionDataAdapter;
import com.solbevio.view.chart.CustomPieChart;
import com.solbevio.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NutritionDataActivity extends CommonActivity {

	private ViewHolder mHolder;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(R.layout.activity_nutrition_data);
		setLeft("", R.mipmap.head_back, 0, 0, 0);
		setMiddle(getString(R.string.historyNutrition));
		initView();
		iniValue();
	}

	@SuppressWarnings("unchecked")
	private void iniValue() {
		// kind is matched against localized strings, so the sender must use the same getString
		// values, as NutritionActivity does.
		Bundle bundle = getIntent().getBundleExtra("nutrition");
		if (bundle == null) {
			return;
		}

		ArrayList<CatererEntity> foodEntities = bundle.getParcelableArrayList("entities");
		String kind = bundle.getString("kind");
		if (foodEntities == null) {
			return;
		}
		if (kind == null) {
			return;
		}

		Map<String, HashMap<String, Object>> hashMap = FoodHelper.getInstance(this).getNutritionFoods(foodEntities);
		Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = hashMap.entrySet().iterator();

		// kind is the same for every entry, so either one branch runs for all of them or none
		// does. When none runs, dataCld stays 0 and the list is empty.
		float dataCld = 0;
		float allValue = 0;

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();


		while (iterator.hasNext()) {
			Map.Entry<String, HashMap<String, Object>> entry = iterator.next();
			Map<String, Object> map = new HashMap<String, Object>();
			HashMap<String, Object> foodMap = entry.getValue();

			if (kind.equals(getString(R.string.calories))) {
				// Each field is read through toString and parseFloat, so the stored Object may be
				// any number type or a numeric string.
				dataCld = Float.parseFloat(foodMap.get("calories").toString());
			}else if (kind.equals(getString(R.string.fat))) {
				dataCld = Float.parseFloat(foodMap.get("fat").toString());
			}else if (kind.equals(getString(R.string.carbohydrates))) {
				dataCld = Float.parseFloat(foodMap.get("carbonhydrate").toString());
			}else if (kind.equals(getString(R.string.cholesterol))) {
				dataCld = Float.parseFloat(foodMap.get("cholesterol").toString());
			}else if (kind.equals(getString(R.string.protein))) {
				dataCld = Float.parseFloat(foodMap.get("protein").toString());
			}else if (kind.equals(getString(R.string.fiber))) {
				dataCld = Float.parseFloat(foodMap.get("fiber").toString());
			}

			allValue = allValue + dataCld;

				// Only positive values become rows. For example, foods with 120, 0 and 80 give a
				// total of 200 and two rows.
				if (Float.compare(dataCld, 0) > 0) {
					map.put("value", dataCld);
					map.put("name", entry.getKey());
					map.put("icon", foodMap.get("icon"));
					data.add(map);
				}
		}

		mHolder.name.setText(kind);

		boolean iscalories = false;
		if (kind.equals(getString(R.string.calories))) {
			iscalories = true;
		}

		// Calories are shown truncated to an int with "kcal"; every other kind is shown with one
		// decimal, cholesterol in "mg" and the rest in "g".
		if(iscalories){
			// The cast truncates, so 512.8 is shown as "512kcal".
			mHolder.value.setText((int)allValue+"kcal");
		}else{
			mHolder.value.setText(Util.formatDigit(allValue, 1)
					+ (kind.equals(getString(R.string.cholesterol)) ? "mg" : "g"));
		}

		// The list and the pie chart are built from the same rows, and the adapter receives the
		// calories flag.
		mHolder.listView.setAdapter(new NutritionDataAdapter(this, data, iscalories));
		mHolder.pieChart.setData(FoodHelper.toChartValue(data));
	}

	private void initView() {
		mHolder = new ViewHolder();

		mHolder.listView = (ListView) findViewById(R.id.nutrition_kind_list);
		mHolder.pieChart = (CustomPieChart) findViewById(R.id.nutrition_kind_pie_chart);
		mHolder.name = (CustomTextView) findViewById(R.id.nutrition_kind_name);
		mHolder.value = (CustomTextView) findViewById(R.id.nutrition_kind_value);
	}

	private class ViewHolder {
		ListView listView;
		CustomPieChart pieChart;
		CustomTextView name;
		CustomTextView value;
	}
}
