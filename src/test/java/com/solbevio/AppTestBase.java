package com.solbevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.solbevio.code.db.LocalDB;
import com.solbevio.code.helper.ActivityHelper;
import com.solbevio.code.helper.FoodHelper;
import com.solbevio.code.helper.NutritionHelper;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.code.db.DB;
import com.solbevio.code.db.FoodDB;
import com.solbevio.code.engine.CsBtEngine;
import com.solbevio.code.util.PrefsUtil;
import com.solbevio.nutritionscale.LoginActivity;
import com.solbevio.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does and follows the screens it opens. The app keeps singletons that
 * hold the first Context they see; Robolectric reuses loaded classes between tests, so they are
 * cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{FoodHelper.class, ScaleHelper.class, NutritionHelper.class,
                PrefsUtil.class, DB.class, FoodDB.class, CsBtEngine.class, ActivityHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && f.getType() != String.class
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Idles the main looper until the condition holds (background loads post back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches LoginActivity and follows InitActivity to MainActivity, once the food database is copied. */
    protected static MainActivity startApp() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity init = follow(login);
        MainActivity main = (MainActivity) follow(init);
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), LocalDB.DB_NAME);
        waitFor(() -> db.length() > 0 && LocalDB.DB_PATH.equals(db.getParent() + "/"));
        return main;
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(c, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the item at an adapter position the way a tap on its row does. */
    protected static void clickItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }
}
