/*
 * Follows a weighing from the "+" dialog on the main screen through the category grid, the food
 * list and the nutrient detail, to a logged meal and the history tab. It also covers the search
 * path and NutritionHelper's scaling. The static helpers chain: weigh opens CategoryActivity,
 * pickFood builds on it to reach the detail, and nutrients and addAs read and act on that detail.
 * Each step follows the activity the previous screen started, and logged meals are checked through
 * FoodDB for today's date.
 */
package com.solbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solbevio.code.db.FoodDB;
import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.code.util.TimeUtil;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.LocalFoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.weigh.CategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class WeighTest extends AppTestBase {

    /** Text of the view with this id in a screen or a row. */
    static String text(Object in, int id) {
        // Activity and View both have findViewById but share no type for it, hence the branch.
        // Anything else fails the cast, as does a found view that is not a TextView.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static List<FoodEntity> lunchToday(Context c) {
        // Uses today's date as yyyy-MM-dd and type 1, the drop-down position that addAs(detail, 1)
        // picks and that history shows as LUNCH.
        return FoodDB.getInstance(c).findENFoodsDay(TimeUtil.parseTimes(System.currentTimeMillis(), "yyyy-MM-dd"), 1);
    }

    static View row(AdapterView<?> list, int position) {
        // Builds a fresh row from the adapter's current data, with no recycled view. On a list
        // with header views, the adapter's positions include the headers.
        return list.getAdapter().getView(position, null, list);
    }

    /** "+" on the weight page, then OK: the dialog's starting weight, 120.8 g. */
    static CategoryActivity weigh(MainActivity main) {
        click(main.findViewById(R.id.weight_weight_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weight_add_ok));
        // follow returns the CategoryActivity that main started with the weighed food.
        return follow(main);
    }

    /** Category grid cell, then the food at a flat row of the grouped list (row 0 is the header). Returns the three screens. */
    static Activity[] pickFood(MainActivity main, int category, int row, String name) {
        CategoryActivity cat = weigh(main);
        clickItem((GridView) cat.findViewById(R.id.category_list), category);
        Activity items = follow(cat);
        ExpandableListView list = items.findViewById(R.id.category_item_list);
        // The flat row index counts the single header, so the test waits until the header is
        // present.
        waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals(name, text(row(list, row), R.id.category_search_name));
        clickItem(list, row);
        // Order: categories, food list, detail. The lunch test checks that all three finish after
        // adding.
        return new Activity[]{cat, items, follow(items)};
    }

    /** The detail's six nutrient values: kcal, fat, cholesterol, protein, carbohydrate, fibre. */
    static String nutrients(Activity detail) {
        GridView grid = detail.findViewById(R.id.nutrition_data_gradView);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Values are joined by single spaces, with none leading or trailing, e.g. "106 0.4 0.0
            // 1.3 27.4 3.1".
            s.append(i == 0 ? "" : " ").append(text(row(grid, i), R.id.item_nutrition_data_value));
        }
        return s.toString();
    }

    /** Picks a meal type (position in the drop-down) and taps add. */
    static void addAs(Activity detail, int type) {
        click(detail.findViewById(R.id.nutrition_data_type));
        // The drop-down is a PopupWindow, found through the application shadow as the latest one
        // shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = pop.getContentView().findViewById(R.id.item_catere_type_list);
        click(row(types, type));
        // Picking a type must close the drop-down before add is tapped.
        assertFalse(pop.isShowing());
        click(detail.findViewById(R.id.nutrition_data_add));
    }

    /** The user comes back to the main screen. */
    static void resume(Activity a) {
        // Pausing then resuming through the instrumentation runs onResume again, and idle runs
        // what it posts, as when the user returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    @Test
    public void manualWeightOkOpensCategoriesCancelOpensNothing() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.weight_weight_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.weight_add_cancel));
        // Cancel closes the dialog and starts no activity.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        CategoryActivity cat = weigh(main);
        FoodEntity food = cat.getIntent().getParcelableExtra("FoodEntity");
        // The integer weight drops the fraction (120.8 gives 120, not 121), while getScaleWeight
        // keeps the shown text.
        assertEquals(120, food.getWeight());
        assertEquals("120.8", food.getScaleWeight());
        assertEquals("g", food.getDisplayUnit());

        // turning the device rebuilds the grid, which still passes the weighed food on
        CategoryActivity turned = Robolectric.buildActivity(CategoryActivity.class, cat.getIntent()).setup().recreate().get();
        clickItem((GridView) turned.findViewById(R.id.category_list), 2);
        Parcelable[] picked = shadowOf(turned).getNextStartedActivity().getParcelableArrayExtra("LocalCategoryEntity");
        // Clicking cell 2 passes an array whose element 1 is the weighed FoodEntity, still at 120
        // g.
        assertEquals(120, ((FoodEntity) picked[1]).getWeight());
    }

    @Test
    public void foodLoggedToLunchShowsInHistory() {
        MainActivity main = startApp();
        // Category cell 2, flat row 4, with the header counted.
        Activity[] screens = pickFood(main, 2, 4, "Chicken breast, roasted");
        Activity detail = screens[2];
        assertEquals("Chicken breast", text(detail, R.id.nutrition_data_name));
        // The detail shows the name without ", roasted" and the weight as the scale text. The
        // nutrients, though, are scaled by the integer 120 g: 165 × 1.2 = 198, 3.6 × 1.2 = 4.32
        // shown 4.3, 85 × 1.2 = 102.0, 31 × 1.2 = 37.2.
        assertEquals("120.8", text(detail, R.id.nutrition_data_value));
        // 165 kcal, 3.6 g fat, 85 mg cholesterol, 31 g protein per 100 g
        assertEquals("198 4.3 102.0 37.2 0.0 0.0", nutrients(detail));

        addAs(detail, 1);
        List<FoodEntity> lunch = lunchToday(main);
        assertEquals(1, lunch.size());
        assertEquals(198, lunch.get(0).getCalories());
        // Adding logs one lunch entry and closes the detail, food list and category screens.
        assertTrue(screens[0].isFinishing() && screens[1].isFinishing() && detail.isFinishing());

        click(main.findViewById(R.id.menu_history));
        ExpandableListView history = main.findViewById(R.id.history_list);
        // The test waits until the history list has an adapter before reading it.
        waitFor(() -> history.getExpandableListAdapter() != null);
        ExpandableListAdapter a = history.getExpandableListAdapter();
        View group = a.getGroupView(0, true, null, history);
        assertEquals("LUNCH", text(group, R.id.history_grounp_title));
        // Group 0 is the only meal logged and shows its kcal total; the child row keeps the full
        // food title.
        assertEquals("198Kcal", text(group, R.id.history_grounp_value));
        assertEquals("Chicken breast, roasted", text(a.getChildView(0, 0, true, null, history), R.id.history_child_title));
    }

    @Test
    public void searchListsFoodsByInitialAndOpensDetail() {
        MainActivity main = startApp();
        CategoryActivity cat = weigh(main);
        click(cat.findViewById(R.id.category_search));
        TextView edit = cat.findViewById(R.id.category_search_edit);
        ListView results = cat.findViewById(R.id.category_search_list);
        edit.setText("B");
        // "B" gives three results, while empty text gives none rather than every food.
        assertEquals(3, results.getAdapter().getCount());
        edit.setText("");
        assertEquals(0, results.getAdapter().getCount());
        edit.setText("Ban");
        assertEquals("Banana, raw", text(row(results, 0), R.id.category_search_name));

        clickItem(results, 0);
        // Search skips the food list: the chosen result opens the detail straight from the
        // category screen. Kcal is cut to an integer while the other values round to one decimal:
        // 89 × 1.2 = 106.8 shown 106, 0.3 × 1.2 = 0.36 shown 0.4, 22.8 × 1.2 = 27.36 shown 27.4.
        Activity detail = follow(cat);
        // 89 kcal, 0.3 fat, 1.1 protein, 22.8 carbohydrate, 2.6 fibre per 100 g
        assertEquals("106 0.4 0.0 1.3 27.4 3.1", nutrients(detail));

        click(cat.findViewById(R.id.category_search_cancel));
        // Cancelling the search brings the category grid back into view.
        assertTrue(cat.findViewById(R.id.category_list).isShown());
    }

    @Test
    public void nutritionRoundsHalfUpAndLeavesZeroWeightUntouched() {
        NutritionHelper helper = NutritionHelper.getInstance(RuntimeEnvironment.getApplication());
        LocalFoodEntity apple = new LocalFoodEntity();
        apple.setFood_title("Apple, raw");
        apple.setFat(0.3f);
        FoodEntity food = new FoodEntity();
        food.setWeight(150);
        // Values are per 100 g and scaled to the food's weight: 0.3 × 150 / 100 = 0.45, rounded
        // half up to 0.5.
        helper.onFoodNutrition(food, apple);
        assertEquals(0.5f, food.getFat(), 0); // 0.45 g

        FoodEntity none = new FoodEntity();
        none.setFat(7);
        // With no weight set, the call leaves the food as it was: fat stays 7 and no name is
        // copied.
        helper.onFoodNutrition(none, apple);
        assertEquals(7f, none.getFat(), 0);
        assertNull(none.getName());
    }
}
