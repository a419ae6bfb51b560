/*
 * Checks the plate page built from foods weighed in through WeighTest's helpers. It covers the
 * combined nutrition of all foods or of the checked ones, moving a checked food into a meal, and
 * deleting a row by swiping it open. Plate contents are read both from the page's rows and from
 * FoodHelper's plate list. The weight page's food count is refreshed through resume.
 */
package com.solbevio;

import static com.solbevio.WeighTest.addAs;
import static com.solbevio.WeighTest.lunchToday;
import static com.solbevio.WeighTest.nutrients;
import static com.solbevio.WeighTest.pickFood;
import static com.solbevio.WeighTest.resume;
import static com.solbevio.WeighTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solbevio.code.helper.FoodHelper;
import com.solbevio.mode.FoodEntity;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.history.NutritionData1Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlateTest extends AppTestBase {

    /** Weighs chicken breast and egg (120 g each) onto the plate and opens the plate page. */
    private static Activity plateOfTwo(MainActivity main) {
        // addAs with 4 puts the food on the plate. The sleep lets a second pass between the two
        // entries, and the rows are expected in the order they were added.
        addAs(pickFood(main, 2, 4, "Chicken breast, roasted")[2], 4);
        SystemClock.sleep(1000);
        addAs(pickFood(main, 2, 6, "Egg, whole, raw")[2], 4);
        resume(main);
        // Two foods are on the plate before its page opens.
        assertEquals("2", text(main, R.id.weight_count));
        click(main.findViewById(R.id.weight_plate));
        return follow(main);
    }

    @Test
    public void plateCombinesFoodsAndMovesCheckedOnesToAMeal() {
        MainActivity main = startApp();
        // An empty plate only toasts noData and starts nothing.
        click(main.findViewById(R.id.weight_plate));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity plate = plateOfTwo(main);
        ListView list = plate.findViewById(R.id.plate_list);
        assertEquals("Chicken breast, roasted", text(list.getChildAt(0), R.id.plate_name));
        assertEquals("Egg, whole, raw", text(list.getChildAt(1), R.id.plate_name));

        // Outside edit mode, combining takes every food on the plate.
        click(plate.findViewById(R.id.plate_combin));
        Activity whole = follow(plate);
        // The nutrition screen is opened with the action "plate".
        assertEquals("plate", whole.getIntent().getAction());
        assertEquals("2 foods", text(whole, R.id.nutrition_data_combine));
        // 198 + 171 kcal, 4.3 + 11.4 g fat, 102 + 446 mg cholesterol
        assertEquals("369 15.7 548.0 52.3 0.8 0.0", nutrients(whole));

        // Edit mode shows each row's checkbox and the select-all box.
        click(plate.findViewById(R.id.head_right));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.plate_checkbox_parent).getVisibility());
        assertTrue(plate.findViewById(R.id.plate_checkbox_all).isShown());
        // Combining with nothing checked toasts dataTip and opens nothing.
        click(plate.findViewById(R.id.plate_combin));
        assertEquals(plate.getString(R.string.dataTip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plate).getNextStartedActivity());

        // With only the egg checked, the combination is the egg alone: 171 kcal, 11.4 g fat, 446
        // mg cholesterol.
        click(list.getChildAt(1).findViewById(R.id.plate_checkbox));
        click(plate.findViewById(R.id.plate_combin));
        NutritionData1Activity egg = follow(plate);
        assertEquals("1 foods", text(egg, R.id.nutrition_data_combine));
        assertEquals("171 11.4 446.0 15.1 0.8 0.0", nutrients(egg));
        // Adding with type 1 moves the egg into today's lunch and off the plate, leaving the
        // chicken, and closes the plate page.
        addAs(egg, 1);

        List<FoodEntity> lunch = lunchToday(main);
        assertEquals("Egg, whole, raw", lunch.get(0).getName());
        assertEquals(1, lunch.size());
        List<FoodEntity> left = FoodHelper.getInstance(main).getPlateFoodList();
        assertEquals("Chicken breast, roasted", left.get(0).getName());
        assertEquals(1, left.size());
        assertTrue(plate.isFinishing());
    }

    @Test
    public void swipedOpenRowDeletesItsFoodFromThePlate() {
        MainActivity main = startApp();
        Activity plate = plateOfTwo(main);
        ListView list = plate.findViewById(R.id.plate_list);
        click(plate.findViewById(R.id.head_right));
        View row = list.getChildAt(0);
        View delete = row.findViewById(R.id.item_swipe_delete);
        // Starts 10 px from the row's right edge at half its height and drags left by 0.6 of the
        // delete button's width.
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        float to = x - delete.getWidth() * 0.6f;
        long t = SystemClock.uptimeMillis();
        // A down, two moves and an up, 10 ms apart and dispatched on the row itself, leave the row
        // swiped open with its delete button shown.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        idle();
        assertTrue(delete.isShown());

        // Deleting the first row removes the chicken from the page and from the stored plate.
        click(delete);
        assertEquals("Egg, whole, raw", text(list.getChildAt(0), R.id.plate_name));
        assertEquals("Egg, whole, raw", FoodHelper.getInstance(main).getPlateFoodList().get(0).getName());
        resume(main);
        // After resume, the weight page counts one food.
        assertEquals("1", text(main, R.id.weight_count));
    }
}
