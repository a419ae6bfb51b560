/*
 * Drives the history page from start to finish. Each test stores meal records straight into FoodDB
 * before startApp, opens the history tab, and reads what the expandable list and the screens it
 * opens show. Rows are read by asking the adapter for freshly built views, so assertions see the
 * adapter's data rather than a recycled row. Day changes load in the background and install a new
 * adapter, so the helpers wait for the adapter reference to change. The base class clears FoodDB's
 * static fields before each test, so no records carry over from one test to the next.
 */
package com.solbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.solbevio.code.db.DB;
import com.solbevio.code.db.FoodDB;
import com.solbevio.code.util.TimeUtil;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.history.NutritionActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;
import com.solbevio.ui.activity.history.NutritionDataActivity;
import com.solbevio.view.chart.CustomPieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

public class HistoryTest extends AppTestBase {

    /** Stores an English meal record the way the add button does; v = kcal, fat, chol, protein, fiber, carb. */
    private static void record(int daysAgo, int meal, String name, float... v) {
        // Calories and cholesterol are cast to int, so a fractional value is cut, e.g. 3.9 becomes
        // 3; the other four keep their float.
        FoodEntity e = new FoodEntity();
        e.setName(name);
        e.setCalories((int) v[0]);
        e.setFat(v[1]);
        e.setCholesterol((int) v[2]);
        e.setProtein(v[3]);
        e.setFiber(v[4]);
        e.setCarbonhydrate(v[5]);
        // The assertions below read the meal index as 0 breakfast, 1 lunch and 2 dinner.
        e.setMealType(meal);
        e.setTypeMode(1);
        // The timestamp is now minus daysAgo days, so 0 lands on today and 1 on yesterday, the
        // days the arrow buttons step through.
        e.setTs(TimeUtil.minusDay(System.currentTimeMillis(), daysAgo));
        // Writes directly to the database without any screen; tests call this before startApp so
        // the history load finds the rows.
        FoodDB.getInstance(RuntimeEnvironment.getApplication()).create(e);
    }

    private static ExpandableListView openHistory(MainActivity main) {
        click(main.findViewById(R.id.menu_history));
        ExpandableListView list = main.findViewById(R.id.history_list);
        // The tab loads its day in the background; the adapter stays null until that load posts
        // back, which waitFor lets the main looper handle.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Group rows as "TITLE value". */
    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getGroupCount(); i++) {
            // isExpanded true and a null convertView give a newly built header each time, so no
            // earlier row's text can leak in; today's group 1, for example, reads "LUNCH 217Kcal".
            View row = a.getGroupView(i, true, null, list);
            out.add(text(row, R.id.history_grounp_title) + " " + text(row, R.id.history_grounp_value));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String day(int daysAgo, Activity a) {
        // Formats the same day offset with the app's own timeFormt pattern and the default locale,
        // so the comparison with the date label needs no hard-coded format.
        return TimeUtil.parseTimes(TimeUtil.minusDay(System.currentTimeMillis(), daysAgo), a.getString(R.string.timeFormt), Locale.getDefault());
    }

    private static void step(MainActivity main, ExpandableListView list, int arrow) {
        Object before = list.getExpandableListAdapter();
        click(main.findViewById(arrow));
        // Each finished day load installs a new adapter object, so a changed reference signals
        // that the step is done; comparing content would pass at once when two days look alike.
        waitFor(() -> list.getExpandableListAdapter() != before);
    }

    @Test
    public void historyGroupsDayByMealAndStepsBetweenDays() {
        // Today: egg at breakfast (143), then apple 52 and chicken 165 at lunch, making 217;
        // yesterday: banana 89 at dinner.
        record(0, 1, "Apple, raw", 52, 0, 0, 0, 0, 0);
        record(0, 0, "Egg, whole, raw", 143, 0, 0, 0, 0, 0);
        record(0, 1, "Chicken breast, roasted", 165, 3.6f, 85, 31, 0, 0);
        record(1, 2, "Banana, raw", 89, 0, 0, 0, 0, 0);
        MainActivity main = startApp();
        ExpandableListView list = openHistory(main);
        TextView date = main.findViewById(R.id.history_query_date);

        // Only meals that have records get a group, so dinner is absent today.
        assertEquals(List.of("BREAKFAST 143Kcal", "LUNCH 217Kcal"), groups(list));
        assertEquals(day(0, main), date.getText().toString());

        step(main, list, R.id.history_query_button_left);
        assertEquals(day(1, main), date.getText().toString());
        assertEquals(List.of("DINNER 89Kcal"), groups(list));

        step(main, list, R.id.history_query_button_right);
        assertEquals(day(0, main), date.getText().toString());
        // Stepping right from today is refused: noData is toasted and the date stays. Plain click
        // is used because no new adapter would arrive for step to wait on.
        click(main.findViewById(R.id.history_query_button_right));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
        assertEquals(day(0, main), date.getText().toString());

        // tapping a food shows its nutrients without the meal selector and add button
        clickItem(list, 1);
        NutritionData1Activity detail = follow(main);
        // The stored name is "Egg, whole, raw", yet the detail shows "Egg".
        assertEquals("Egg", text(detail, R.id.nutrition_data_name));
        assertEquals(View.GONE, detail.findViewById(R.id.nutrition_data_type_ll).getVisibility());

        // a second tap while the first day's load waits to be shown: the second load is held at
        // the food table until the first one's list has been shown
        Object shown = list.getExpandableListAdapter();
        main.findViewById(R.id.history_query_button_left).performClick();
        // Spinning until the main looper has work queued means yesterday's load has posted its
        // result; until never idles the looper, so that result stays unhandled.
        until(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        // Holding the DB singleton's monitor makes the second load block. The wait looks for a
        // BLOCKED thread with a FoodDB frame on its stack, which shows the load stopped at the
        // food table.
        synchronized (DB.getInstance(main)) {
            main.findViewById(R.id.history_query_button_left).performClick();
            until(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.BLOCKED
                    && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals(FoodDB.class.getName()))));
            // Running the looper now shows the first load's result, yesterday's dinner, while the
            // second load is still held.
            idle();
            assertEquals(List.of("DINNER 89Kcal"), groups(list));
        }
        Object first = list.getExpandableListAdapter();
        // The first load has replaced the adapter that was shown before the two taps.
        assertTrue(first != shown);
        // Leaving the synchronized block lets the second load finish. Its new adapter shows two
        // days back, where nothing is recorded, so the group list is empty.
        waitFor(() -> list.getExpandableListAdapter() != first);
        assertEquals(day(2, main), date.getText().toString());
        assertEquals(List.of(), groups(list));
    }

    /** Waits without running the main looper, so posted loads stay unhandled. */
    private static void until(BooleanSupplier condition) {
        // Busy-waits with Thread.yield and fails the test after ten seconds; unlike waitFor it
        // never idles the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }

    @Test
    public void editCheckingMealDeletesItsFoods() {
        // Today: egg at breakfast, apple and banana at lunch.
        record(0, 0, "Egg, whole, raw", 143, 0, 0, 0, 0, 0);
        record(0, 1, "Apple, raw", 52, 0, 0, 0, 0, 0);
        record(0, 1, "Banana, raw", 89, 0, 0, 0, 0, 0);
        MainActivity main = startApp();
        ExpandableListView list = openHistory(main);
        ExpandableListAdapter a = list.getExpandableListAdapter();

        // head_right switches the list to edit mode, where rows show their checkboxes.
        click(main.findViewById(R.id.head_right));
        // a checked breakfast row recycled for lunch keeps lunch's own food checks
        click(a.getChildView(1, 0, false, null, list).findViewById(R.id.history_child_checkbox));
        View breakfast = a.getGroupView(0, true, null, list);
        click(breakfast.findViewById(R.id.history_grounp_checkbox));
        // Passing the checked breakfast header as convertView makes the adapter rebind that view
        // for lunch; the apple must still read checked afterwards.
        a.getGroupView(1, true, breakfast, list);
        assertTrue(checked(list, 1, 0));
        // A second click on breakfast's group checkbox clears it again, so only the apple stays
        // checked.
        click(a.getGroupView(0, true, null, list).findViewById(R.id.history_grounp_checkbox));

        View lunch = a.getGroupView(1, true, null, list);
        assertEquals(View.VISIBLE, lunch.findViewById(R.id.history_grounp_right).getVisibility());
        // Checking the lunch group sets every lunch food to checked. The apple, already checked,
        // stays checked rather than toggling off, and the banana joins it; breakfast's egg is
        // untouched.
        click(lunch.findViewById(R.id.history_grounp_checkbox));
        assertTrue(checked(list, 1, 0) && checked(list, 1, 1));
        assertFalse(checked(list, 0, 0));

        // the delete button sits in the list footer, below the rows
        ListAdapter rows = list.getAdapter();
        // list.getAdapter() wraps the group adapter and includes the footer, so its last position
        // is the footer view, whose first child is the delete button.
        ViewGroup footer = (ViewGroup) rows.getView(rows.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        click(footer.getChildAt(0));
        // Deleting reloads the day into a new adapter.
        waitFor(() -> list.getExpandableListAdapter() != a);
        String today = TimeUtil.getCurDate();
        // Only meal 1 (lunch) loses its rows in the database; today's breakfast egg remains.
        assertTrue(FoodDB.getInstance(main).findENFoodsDay(today, 1).isEmpty());
        assertEquals(1, FoodDB.getInstance(main).findENFoodsDay(today, 0).size());
        assertEquals(List.of("BREAKFAST 143Kcal"), groups(list));
    }

    private static boolean checked(ExpandableListView list, int group, int child) {
        // A fresh child view per call reads the check state the adapter holds, not state left on a
        // recycled row.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((CheckBox) row.findViewById(R.id.history_child_checkbox)).isChecked();
    }

    private static void assertBar(Activity a, int id, float expected) {
        ProgressBar bar = a.findViewById(id);
        // Compares the filled share of the bar; the 0.0015 tolerance absorbs the rounding of the
        // integer progress value.
        assertEquals(expected, bar.getProgress() / (float) bar.getMax(), 0.0015f);
    }

    @Test
    public void nutritionShowsShareOfDailyIntakesAndPerFoodBreakdown() {
        // kcal, fat, chol, protein, fiber, carb
        record(0, 0, "Oats, rolled", 389, 6.9f, 0, 16.9f, 10.6f, 66.3f);
        record(0, 1, "Chicken breast, roasted", 82, 1.8f, 42, 15.5f, 0, 0);
        record(0, 1, "Apple, raw", 52, 0.2f, 0, 0.3f, 2.4f, 13.8f);
        record(0, 2, "Rice, white, cooked", 130, 0.3f, 0, 2.7f, 0.4f, 28.2f);
        record(0, 3, "Banana, raw", 89, 0.3f, 0, 1.1f, 2.6f, 22.8f);
        record(0, 3, "Apple, raw", 52, 0.2f, 0, 0.3f, 2.4f, 13.8f);
        MainActivity main = startApp();
        openHistory(main);
        View button = main.findViewById(R.id.history_cxhibition_button);
        // Today has records, so the nutrition button is visible.
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        NutritionActivity bars = follow(main);
        // defaults: 2000 kcal, 65 fat, 300 cholesterol, 50 protein, 25 fiber, 300 carbohydrate
        assertBar(bars, R.id.nutrition_calories, 794 / 2000f);
        assertBar(bars, R.id.nutrition_fat, 9.7f / 65);
        // By the totals above, nutrition_ct carries cholesterol and nutrition_chd carbohydrate.
        assertBar(bars, R.id.nutrition_ct, 42 / 300f);
        assertBar(bars, R.id.nutrition_chd, 144.9f / 300);
        assertBar(bars, R.id.nutrition_protein, 36.8f / 50);
        assertBar(bars, R.id.nutrition_fiber, 18.4f / 25);

        click(bars.findViewById(R.id.nutrition_calories));
        NutritionDataActivity kcal = follow(bars);
        assertEquals("794kcal", text(kcal, R.id.nutrition_kind_value));
        // Six records give five rows because the two apples count as one food.
        assertEquals(5, ((ListView) kcal.findViewById(R.id.nutrition_kind_list)).getAdapter().getCount());
        PieData pie = ((CustomPieChart) kcal.findViewById(R.id.nutrition_kind_pie_chart)).getData();
        assertEquals(5, pie.getDataSet().getEntryCount());
        // Each of the five slices gets its own colour.
        assertEquals(5, new HashSet<>(pie.getDataSet().getColors()).size());
        // both apples are summed into one slice
        float apple = pie.getDataSet().getYVals().get(pie.getXVals().indexOf("Apple")).getVal();
        // Slice values are percentages of the day's kcal: both apples, 52+52 = 104 of 794, are
        // about 13.10.
        assertEquals(104 * 100f / 794, apple, 0.01f);

        // a gram nutrient lists only the foods that have it
        click(bars.findViewById(R.id.nutrition_fiber));
        NutritionDataActivity fiber = follow(bars);
        assertEquals("18.4g", text(fiber, R.id.nutrition_kind_value));
        // Chicken has no fiber, so four of the five foods are listed.
        assertEquals(4, ((ListView) fiber.findViewById(R.id.nutrition_kind_list)).getAdapter().getCount());
    }

    @Test
    public void nutritionWithoutDataShowsToastOrHidesButton() {
        // The only record is from yesterday.
        record(1, 1, "Chicken breast, roasted", 165, 3.6f, 85, 31, 0, 0);
        MainActivity main = startApp();
        ExpandableListView list = openHistory(main);
        View button = main.findViewById(R.id.history_cxhibition_button);
        // Today has no records, so the button is hidden.
        assertEquals(View.GONE, button.getVisibility());

        step(main, list, R.id.history_query_button_left);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        NutritionActivity bars = follow(main);
        // Yesterday's only food has zero fiber, so the fiber bar toasts noData and opens no
        // screen.
        click(bars.findViewById(R.id.nutrition_fiber));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bars).getNextStartedActivity());

        // opened with no records, a bar answers the same way
        ShadowToast.reset();
        // Built without the intent the history page sends, so it has no records to show.
        NutritionActivity empty = Robolectric.buildActivity(NutritionActivity.class).setup().get();
        click(empty.findViewById(R.id.nutrition_calories));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
