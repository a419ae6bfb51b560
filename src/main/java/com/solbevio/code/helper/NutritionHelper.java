/*
 * Scales per-100 food values to a weighed portion, and stores the seven-entry DRI array under
 * fixed keys. Index 0 is stored as "cur_butrition_person", and isDrisDataEmpty reads it as the
 * empty flag; indexes 1 to 6 are calories, fat, cholesterol, protein, fiber and carbohydrate.
 * halvedDRIsData and doubleDRIsData shift the targets in steps of DEFAULTDRIS, and callers save
 * the result with setDrisData.
 */
package com.solbevio.code.helper;

import android.content.Context;

import com.solbevio.code.util.PrefsUtil;
import com.solbevio.code.util.Util;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.LocalFoodEntity;

public class NutritionHelper  extends PrefsUtil{
	
	
	private static NutritionHelper instance = null;
	/**
	 * Defaults by index, matching the keys in getDRIsData. The 1 at index 0 means a reset array
	 * does not count as empty.
	 */
	public static final int[] DEFAULTDRIS = new int[] {1, 2000, 65, 300, 50, 25, 300};
	
	public NutritionHelper(Context c) {
		super(c);
	}
	
	public static NutritionHelper getInstance(Context context) {
		if(instance == null)
			instance = new NutritionHelper(context);
		return instance;
	}
	
	/**
	 * Does nothing if either argument is null or the weight is 0. Otherwise it copies the title
	 * and icon and scales each nutrient by weight/100. For example, weight 150 and kcal 52 give
	 * 150*52/100 = 78. Calories and cholesterol divide by the int 100; the other four divide by
	 * 100f and go through Util.formatDigit with 1.
	 */
	public void onFoodNutrition(FoodEntity foodEntity, LocalFoodEntity localFood) {
		if(foodEntity == null)
			return;
		
		if(localFood == null)
			return;
		
		if(foodEntity.getWeight() == 0)
			return;
		
		foodEntity.setName(localFood.getFood_title());
		foodEntity.setIcon(localFood.getFood_icon());
		foodEntity.setCalories(foodEntity.getWeight() * localFood.getKcal() / 100);
		foodEntity.setFat(Util.formatDigit(foodEntity.getWeight() * localFood.getFat() / 100f, 1));
		foodEntity.setCarbonhydrate(Util.formatDigit(foodEntity.getWeight() * localFood.getCarbohydrate() / 100f, 1));
		foodEntity.setCholesterol(foodEntity.getWeight() * localFood.getCholesterol() / 100);
		foodEntity.setProtein(Util.formatDigit(foodEntity.getWeight() * localFood.getProtein() / 100f, 1));
		foodEntity.setFiber(Util.formatDigit(foodEntity.getWeight() * localFood.getFibre() / 100f, 1));
	}
	
	/**
	 * Subtracts one default step from entries 1 onward, so calories 4000 become 2000. When index 0
	 * is 0, those entries become 0 instead. The array is changed in place, and it must not be
	 * longer than DEFAULTDRIS.
	 */
	public void halvedDRIsData(int[] drisData) {
		
		for(int i = 1; i < drisData.length; i++)
			if(drisData[0] == 0)
				drisData[i] = 0;
			else
				drisData[i] -= DEFAULTDRIS[i];
	}
	
	/**
	 * Adds one default step to entries 1 onward in place, so calories 2000 become 4000. Index 0 is
	 * left alone.
	 */
	public void doubleDRIsData(int[] drisData) {
		for(int i = 1; i < drisData.length; i++)
			drisData[i] += DEFAULTDRIS[i];
	}
	
	/**
	 * Each stored value is cast to Integer, so the values must have been saved as ints, as
	 * setDrisData does.
	 */
	public int[] getDRIsData() {
		int[] drisData = new int[DEFAULTDRIS.length];
		drisData[0] = (Integer) getValue("cur_butrition_person", DEFAULTDRIS[0]);
		drisData[1] = (Integer) getValue("cur_butrition_calories", DEFAULTDRIS[1]);
		drisData[2] = (Integer) getValue("cur_butrition_fat", DEFAULTDRIS[2]);
		drisData[3] = (Integer) getValue("cur_butrition_cholesterol", DEFAULTDRIS[3]);
		drisData[4] = (Integer) getValue("cur_butrition_protein", DEFAULTDRIS[4]);
		drisData[5] = (Integer) getValue("cur_butrition_fiber", DEFAULTDRIS[5]);
		drisData[6] = (Integer) getValue("cur_butrition_carbonhydrate", DEFAULTDRIS[6]);
		
		return drisData;
	}

	public void setDrisData(int[] drisData) {
		setValue("cur_butrition_person", drisData[0]);
		setValue("cur_butrition_calories", drisData[1]);
		setValue("cur_butrition_fat", drisData[2]);
		setValue("cur_butrition_cholesterol", drisData[3]);
		setValue("cur_butrition_protein", drisData[4]);
		setValue("cur_butrition_fiber", drisData[5]);
		setValue("cur_butrition_carbonhydrate", drisData[6]);
	}
	
	public boolean isDrisDataEmpty() {
		return getDRIsData()[0] == 0;
	}
	
	/**
	 * Writes every default, including index 0 = 1.
	 */
	public void reset() {
		setDrisData(DEFAULTDRIS);
	}
}
