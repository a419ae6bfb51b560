/*
 * Sets up Bluetooth and a bound scale before the first screen. It then builds each activity named
 * by the previous one's started intent until one starts nothing, so the run ends on whatever
 * screen the launch chain settles on. The fixed qualifiers give a 400×720 dp window at xhdpi, and
 * native graphics mode makes draw() produce real pixels, so the saved image has a stable size.
 */
package com.solbevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbevio.btlib.util.CsBtUtil_v11;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.mode.ScaleInfo;
import com.solbevio.nutritionscale.LoginActivity;
import com.solbevio.stubs.ScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric. Bluetooth is on and a scale was bound before;
 * it launches LoginActivity, follows each activity it starts, lets the scale stand-in send a
 * locked reading, prints the texts on the screen and writes target/start-screen.png.
 * Not run by mvn test; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class StartApp {
    /**
     * One address serves both the stored binding and ScaleStandIn, so both refer to the same
     * scale.
     */
    private static final String SCALE = "C8:47:8C:00:00:01";

    @Test
    public void start() throws Exception {
        // The shadow adapter reports Bluetooth as enabled to any check the screens make.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScaleInfo scale = new ScaleInfo();
        scale.setMac(SCALE);
        // Stored through the application-wide ScaleHelper before any activity exists, so
        // LoginActivity already finds a bound scale.
        ScaleHelper.getInstance(RuntimeEnvironment.getApplication()).setScale(scale);

        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next;
        // Each pass reads the intent the current activity started and prints it. It then replaces
        // the current activity with a fully set up instance of the named class, built with that
        // intent so its extras arrive.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs tasks already queued on the main looper, so a start the new activity posts is
            // seen by the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }

        new ScaleStandIn(SCALE).send(1235, CsBtUtil_v11.Weight_Unit.g, CsBtUtil_v11.Weight_Digit.ONE, true);
        // Lets the UI handle the reading before texts and pixels are read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getName() + ":");
        printTexts(root);

        // setup laid out the decor view to the configured window size, and that size sets the
        // bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first. A view that is not shown, because it or an ancestor is
     * hidden, is skipped with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
