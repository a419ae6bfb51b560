/*
 * Gives locale-aware access to food data, a saved "plate" of foods, and daily meal summaries. Each
 * public entry point checks Util.isZh, then Util.isDe, and otherwise uses English, so it picks the
 * matching database query or the preference key ending in _zh, _de or _en. The plate is one JSON
 * array per language, so switching language shows a different plate. getPlateFoodList reads and
 * parses that array, and addPlateFood and deletePlateFoods change the parsed copy before
 * setPlateFoods writes it back. onHistory builds up to four meal summaries through findFoods, and
 * those summaries feed parseFoodEntitys and getNutritionFoods.
 */
package com.solbevio.code.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.solbevio.code.R;
import com.solbevio.code.db.FoodDB;
import com.solbevio.code.db.LocalCategoryDB;
import com.solbevio.code.db.LocalFoodDB;
import com.solbevio.code.util.PrefsUtil;
import com.solbevio.code.util.StringUtil;
import com.solbevio.code.util.TimeUtil;
import com.solbevio.code.util.Util;
import com.solbevio.mode.CatererEntity;
import com.solbevio.mode.ChartValue;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.LocalCategoryEntity;
import com.solbevio.mode.LocalFoodEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodHelper extends PrefsUtil {
	/**
	 * One Gson instance serializes and parses every plate list this helper stores.
	 */
	private Gson gson;
	/**
	 * Lazily created shared instance; see getInstance.
	 */
	private static FoodHelper instance = null;
	/**
	 * The 26 uppercase Latin letters, in order, that onEnFoods and onDeFoods query one by one.
	 */
	private String[] indexStr = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public FoodHelper(Context c) {
		super(c);

		gson = new Gson();
	}

	/**
	 * Lazy singleton without synchronization. The Context given on the first call builds the
	 * instance, and later calls ignore their argument.
	 */
	public static FoodHelper getInstance(Context context) {
		if (instance == null)
			instance = new FoodHelper(context);

		return instance;
	}

	/**
	 * Free-text food search that uses the Chinese, German or English table to match the current
	 * language.
	 */
	public ArrayList<LocalFoodEntity> queryFood(String str) {
		ArrayList<LocalFoodEntity> foodList = null;

		if (Util.isZh(context)) {
			// 中文

			foodList = LocalFoodDB.getInstance().findCNfoods(str);
		} else {
			if (Util.isDe(context)) {
				// 德语

				foodList = LocalFoodDB.getInstance().findDEfoods(str);
			} else {
				// 默认英语

				foodList = LocalFoodDB.getInstance().findENfoods(str);
			}
		}
		return foodList;
	}

	/**
	 * Fills the caller's two lists with index letters and food groups for one category. The
	 * English and German paths add to both lists in step, so strs.get(i) labels list.get(i).
	 */
	public void getCategoryFoodEntity(List<String> strs, List<ArrayList<LocalFoodEntity>> list, LocalCategoryEntity localCategoryEntity) {

		if (Util.isZh(context)) {
			onCNFoods(strs, list, localCategoryEntity);
		} else {
			if (Util.isDe(context)) {
				onDeFoods(strs, list, localCategoryEntity);
			} else {
				onEnFoods(strs, list, localCategoryEntity);
			}
		}

	}

	/**
	 * Groups one category's Chinese foods by the key StringUtil.getPinYinHeadChar returns for the
	 * first character of each title. Every title must be non-empty, because substring(0, 1) throws
	 * otherwise.
	 */
	private void onCNFoods(List<String> strs, List<ArrayList<LocalFoodEntity>> list, LocalCategoryEntity localCategoryEntity) {
		ArrayList<LocalFoodEntity> foods = LocalFoodDB.getInstance().findCNfoods(localCategoryEntity.getSort_num());

		if (foods.isEmpty()) {
			return;
		}

		// First pass: collects each distinct key, keeping any keys the caller already put in strs.
		for (LocalFoodEntity localFoodEntity : foods) {
			String substring = localFoodEntity.getFood_title().substring(0, 1);
			String hanZiToPinYin = StringUtil.getPinYinHeadChar(substring);
			if (!strs.contains(hanZiToPinYin)) {
				strs.add(hanZiToPinYin);
			}
		}
		if (strs.isEmpty()) {
			return;
		}

		// Copies the keys out so they can be sorted ignoring case, then rebuilds strs in that
		// order. For example, keys "b", "A" and "C" become A, b, C.
		String[] searchKeys = new String[strs.size()];
		int i = 0;
		for (String key : strs) {
			searchKeys[i++] = key;
		}
		Arrays.sort(searchKeys, String.CASE_INSENSITIVE_ORDER);
		strs.clear();
		for (String searchKey : searchKeys) {
			ArrayList<LocalFoodEntity> foodEntities = new ArrayList<LocalFoodEntity>();
			strs.add(searchKey);
			// Second pass: rescans every food for each key, so the work grows with keys times
			// foods.
			for (LocalFoodEntity localFood : foods) {
				String substring = localFood.getFood_title().substring(0, 1);
				String hanZiToPinYin = StringUtil.getPinYinHeadChar(substring);
				if (searchKey.equals(hanZiToPinYin)) {
					foodEntities.add(localFood);
				}
			}

			// Empty groups are left out of list, but their key has already gone into strs.
			if (!foodEntities.isEmpty()) {
				list.add(foodEntities);
			}

		}

	}

	/**
	 * Runs one query per letter, 26 in all, and keeps only letters that have foods. The groups
	 * come out in A-Z order.
	 */
	private void onEnFoods(List<String> strs, List<ArrayList<LocalFoodEntity>> list, LocalCategoryEntity localCategoryEntity) {
		for (int i = 0; i < indexStr.length; i++) {
			String str = indexStr[i];
			ArrayList<LocalFoodEntity> foods = LocalFoodDB.getInstance().findENfoods(str, localCategoryEntity.getSort_num());

			if (!foods.isEmpty()) {
				strs.add(str);
				list.add(foods);
			}
		}
	}

	/**
	 * Same as onEnFoods but queries the German table.
	 */
	private void onDeFoods(List<String> strs, List<ArrayList<LocalFoodEntity>> list, LocalCategoryEntity localCategoryEntity) {
		for (int i = 0; i < indexStr.length; i++) {
			String str = indexStr[i];
			ArrayList<LocalFoodEntity> foods = LocalFoodDB.getInstance().findDEfoods(str, localCategoryEntity.getSort_num());

			if (!foods.isEmpty()) {
				strs.add(str);
				list.add(foods);
			}
		}
	}

	/**
	 * Category list in the current language, in whatever order LocalCategoryDB returns it.
	 */
	public ArrayList<LocalCategoryEntity> getLocalCategory() {
		ArrayList<LocalCategoryEntity> localCategorys = null;
		if (Util.isZh(context)) {
			localCategorys = LocalCategoryDB.getInstance().findCNCategory();
		} else {
			if (Util.isDe(context)) {
				localCategorys = LocalCategoryDB.getInstance().findEdCategory();
			} else {
				localCategorys = LocalCategoryDB.getInstance().findENCategory();
			}
		}

		return localCategorys;
	}

	/**
	 * Writes an empty JSON array, but only to the current language's plate. Plates in the other
	 * languages stay as they are.
	 */
	public void clearPlateFoods() {
		if (Util.isZh(context)) {
			setValue("cur_food_plate_list_zh", "[]");
		} else if (Util.isDe(context)) {
			setValue("cur_food_plate_list_de", "[]");
		} else {
			setValue("cur_food_plate_list_en", "[]");
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void deletePlateFoods(FoodEntity foodEntity) {
		ArrayList<FoodEntity> foods = getPlateFoodList();
		for (int i = 0; i < foods.size(); i++) {
			if (Long.compare(foods.get(i).getTs(), foodEntity.getTs()) == 0) {
				foods.remove(i);
				break;
			}
		}
		setPlateFoods(foods);
	}

	/**
	 * Read-modify-write: a new entry is appended after the existing items of the current
	 * language's plate.
	 */
	public void addPlateFood(FoodEntity foodEntity) {
		ArrayList<FoodEntity> foods = getPlateFoodList();

		foods.add(foodEntity);
		setPlateFoods(foods);
	}

	/**
	 * Overwrites the whole stored array for the current language with the given list.
	 */
	public void setPlateFoods(ArrayList<FoodEntity> foods) {
		if (Util.isZh(context)) {
			setValue("cur_food_plate_list_zh", gson.toJson(foods, new TypeToken<ArrayList<FoodEntity>>() {
			}.getType()));
		} else {
			if (Util.isDe(context)) {
				setValue("cur_food_plate_list_de", gson.toJson(foods, new TypeToken<ArrayList<FoodEntity>>() {
				}.getType()));
			} else {
				setValue("cur_food_plate_list_en", gson.toJson(foods, new TypeToken<ArrayList<FoodEntity>>() {
				}.getType()));
			}
		}

	}

	/**
	 * Parses a new list on each call from the stored JSON, with "[]" as the default, so an unset
	 * plate yields an empty list. Changes to the result are not saved until setPlateFoods is
	 * called.
	 */
	public ArrayList<FoodEntity> getPlateFoodList() {
		Object foodList = null;
		if (Util.isZh(context)) {
			foodList = getValue("cur_food_plate_list_zh", "[]");
		} else {
			if (Util.isDe(context)) {
				foodList = getValue("cur_food_plate_list_de", "[]");
			} else {
				foodList = getValue("cur_food_plate_list_en", "[]");
			}
		}

		return gson.fromJson(foodList.toString(), new TypeToken<ArrayList<FoodEntity>>() {
		}.getType());
	}

	/**
	 * Parses the full stored JSON just to count its items.
	 */
	public int getPlateFoodCount() {
		return getPlateFoodList().size();
	}

	/**
	 * Formats the timestamp with TimeUtil.TIME_FORMT_2 as the day key. It then queries meal types
	 * 0 to 3 in a fixed order, breakfast, lunch, dinner and snacks, and skips any meal with no
	 * foods. The result therefore has 0 to 4 items, and its indexes do not always match meal
	 * types.
	 */
	public ArrayList<CatererEntity> onHistory(long date, boolean isChecked) {

		final String d = TimeUtil.parseTimes(date, TimeUtil.TIME_FORMT_2);
		ArrayList<CatererEntity> catererEntitys = new ArrayList<CatererEntity>();

		/* BREAKFAST 0 */
		CatererEntity breakfastEntity = findFoods(d, 0, context.getString(R.string.breakfast), isChecked);
		if (breakfastEntity != null)
			catererEntitys.add(breakfastEntity);

		/* LUNCH 1 */
		CatererEntity lunchEntity = findFoods(d, 1, context.getString(R.string.lunch), isChecked);
		if (lunchEntity != null)
			catererEntitys.add(lunchEntity);

		/* DINNER 2 */
		CatererEntity dinnerEntity = findFoods(d, 2, context.getString(R.string.dinner), isChecked);
		if (dinnerEntity != null)
			catererEntitys.add(dinnerEntity);

		/* SNACKS 3 */
		CatererEntity snacksEntity = findFoods(d, 3, context.getString(R.string.snacks), isChecked);
		if (snacksEntity != null)
			catererEntitys.add(snacksEntity);

		return catererEntitys;

	}

	/**
	 * Returns null when the day has no foods of this type. Otherwise it returns a summary that
	 * totals the foods' nutrients: calories and cholesterol as int sums, the rest as float sums.
	 * For example, foods of 120 and 80 kcal give kcal 200.
	 */
	private CatererEntity findFoods(String d, int type, String title, boolean isChecked) {
		ArrayList<FoodEntity> f = null;

		if (Util.isZh(context))
			f = FoodDB.getInstance(context).findCNFoodsDay(d, type);
		else {
			if (Util.isDe(context))
				f = FoodDB.getInstance(context).findDEFoodsDay(d, type);
			else
				f = FoodDB.getInstance(context).findENFoodsDay(d, type);
		}

		if (f.isEmpty())
			return null;
		CatererEntity catererEntity = new CatererEntity();
		int k = 0;
		float fat = 0;
		int cho = 0;
		float proc = 0;
		float fib = 0;
		float car = 0;
		for (FoodEntity entity : f) {
			k += entity.getCalories();
			fat += entity.getFat();
			cho += entity.getCholesterol();
			proc += entity.getProtein();
			fib += entity.getFiber();
			car += entity.getCarbonhydrate();
			// The same flag goes on each food and on the meal, so selection mode is uniform within
			// a meal.
			entity.setIsCheckVisiabel(isChecked);// 全部设置可选中  或 不可选中状态
			
		}

		catererEntity.setIsCheckVisiabel(isChecked);//餐列表 可选择状态
		catererEntity.setTitle(title);
		catererEntity.setFoods(f);
		catererEntity.setKcal(k);
		catererEntity.setFat(fat);
		catererEntity.setCholesterol(cho);
		catererEntity.setProtein(proc);
		catererEntity.setFiber(fib);
		catererEntity.setCarbonhydrate(car);
		return catererEntity;
	}

	/**
	 * Returns each total as a fraction of its DRI. The result order differs from the DRI order:
	 * result 0 is kcal/dris[1], 1 is cholesterol/dris[3], 2 is fat/dris[2], 3 is
	 * carbohydrate/dris[6], 4 is protein/dris[4], and 5 is fiber/dris[5]. For example, 1000 kcal
	 * with a DRI of 2000 gives 0.5. drisData needs at least 7 entries.
	 */
	public float[] parseFoodEntitys(ArrayList<CatererEntity> entitys, int[] drisData) {

		// A null list gives null, while an empty list gives six zeros. Null meals are skipped.
		if (entitys == null)
			return null;

		float[] result = new float[6];
		int k = 0;
		float fat = 0;
		int cho = 0;
		float proc = 0;
		float fib = 0;
		float car = 0;

		for (int i = 0; i < entitys.size(); i++) {
			if (entitys.get(i) != null) {
				k += entitys.get(i).getKcal();
				fat += entitys.get(i).getFat();
				cho += entitys.get(i).getCholesterol();
				proc += entitys.get(i).getProtein();
				fib += entitys.get(i).getFiber();
				car += entitys.get(i).getCarbonhydrate();
			}
		}

		// Each DRI is promoted to float before the division, so a DRI of 0 gives Infinity, or NaN
		// when the total is also 0, instead of an exception.
		result[0] = k * 1.0f / drisData[1] * 1.0f;
		result[1] = cho * 1.0f / drisData[3] * 1.0f;
		result[2] = fat * 1.0f / drisData[2] * 1.0f;
		result[3] = car * 1.0f / drisData[6] * 1.0f;
		result[4] = proc * 1.0f / drisData[4] * 1.0f;
		result[5] = fib * 1.0f / drisData[5] * 1.0f;

		return result;
	}

	/**
	 * Merges foods across all meals by name. The result maps each distinct name to its summed
	 * nutrients and the icon of the first food seen with that name. For example, "Apple" at 50
	 * kcal in breakfast and 30 kcal in snacks gives calories 80. The returned HashMap keeps no
	 * order.
	 */
	public HashMap<String, HashMap<String, Object>> getNutritionFoods(ArrayList<CatererEntity> entitys) {

		List<FoodEntity> foodEntities = new ArrayList<FoodEntity>();
		List<String> searchKeys = new ArrayList<String>();
		List<String> iconId = new ArrayList<String>();
		int calories, cholesterol;
		float fiber, protein, fat, carbonhydrate;
		for (CatererEntity catererEntity : entitys) {
			// Null meals and meals without a food list are skipped instead of failing.
			if (catererEntity == null)
				continue;
			List<FoodEntity> foodEntityList = catererEntity.getFoods();
			if (foodEntityList == null)
				continue;
			// foodEntities keeps every occurrence for the summing pass. searchKeys and iconId grow
			// together, so index i pairs a name with its first icon.
			for (FoodEntity foodEntity : foodEntityList) {
				foodEntities.add(foodEntity);
				if (!searchKeys.contains(foodEntity.getName())) {
					searchKeys.add(foodEntity.getName());
					iconId.add(foodEntity.getIcon());
				}

			}
		}

		HashMap<String, HashMap<String, Object>> foodMap = new HashMap<String, HashMap<String, Object>>();
		// The totals are reset for each name before the full food list is rescanned.
		for (int i = 0; i < searchKeys.size(); i++) {
			calories = 0;
			fat = 0f;
			cholesterol = 0;
			carbonhydrate = 0f;
			protein = 0f;
			fiber = 0f;
			for (FoodEntity foodEntity : foodEntities) {

				if (searchKeys.get(i).equals(foodEntity.getName())) {
					calories += foodEntity.getCalories();
					fat += foodEntity.getFat();
					cholesterol += foodEntity.getCholesterol();
					carbonhydrate += foodEntity.getCarbonhydrate();
					protein += foodEntity.getProtein();
					fiber += foodEntity.getFiber();
				}

			}

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("calories", calories);
			data.put("fat", fat);
			data.put("cholesterol", cholesterol);
			data.put("carbonhydrate", carbonhydrate);
			data.put("protein", protein);
			data.put("fiber", fiber);
			data.put("icon", iconId.get(i));
			foodMap.put(searchKeys.get(i), data);
		}

		return foodMap;
	}

	/**
	 * Each map must hold "value" and "name". A missing key throws NullPointerException, and a
	 * value whose toString is not numeric throws NumberFormatException.
	 */
	public static List<ChartValue> toChartValue(List<Map<String, Object>> values) {

		List<ChartValue> chartValues = new ArrayList<ChartValue>();
		for (int i = 0; i < values.size(); i++) {
			ChartValue temp = new ChartValue();
			temp.setValue(Float.parseFloat(values.get(i).get("value").toString()));
			temp.setTitle(values.get(i).get("name").toString());

			chartValues.add(temp);
		}

		return chartValues;
	}

}
