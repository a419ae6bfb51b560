/*
 * Covers scale readings from raw frame to screen: binding a scale in the guide, the weight page's
 * display and lock rules, unbinding, and the parsing of single broadcast frames. The scale field
 * sends frames as the device with MAC, and the tests read what the popup, the weight page and the
 * started intents show. Bluetooth is switched on through the shadow adapter before the app starts.
 * bindBeforeStart stores the scale in ScaleHelper beforehand whenever a test needs MainActivity to
 * begin bound.
 */
package com.solbevio;

import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Digit.NONE;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Digit.ONE;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Digit.TRHEE;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Digit.TWO;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Unit.g;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Unit.kg;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Unit.lboz;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Unit.ml_milk;
import static com.solbevio.btlib.util.CsBtUtil_v11.Weight_Unit.oz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solbevio.btlib.model.exception.FrameFormatIllegalException;
import com.solbevio.btlib.protocal.solbevioBroadcastFrame;
import com.solbevio.code.helper.ScaleHelper;
import com.solbevio.mode.FoodEntity;
import com.solbevio.mode.ScaleInfo;
import com.solbevio.stubs.ScaleStandIn;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.setting.BoundDeviceActivity;
import com.solbevio.ui.activity.setting.DeviceActivity;
import com.solbevio.ui.activity.setting.ToBoundActivity;
import com.solbevio.ui.activity.weigh.CategoryActivity;
import com.solbevio.view.dialog.BoundDeivceDialog;
import com.solbevio.view.progressBar.RoundDashGapProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScaleTest extends AppTestBase {
    /**
     * Readings from this MAC belong to the bound scale; frames from any other MAC must be ignored.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private final ScaleStandIn scale = new ScaleStandIn(MAC);

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity openDeviceSetting(MainActivity main) {
        click(main.findViewById(R.id.menu_setting));
        // Item 0 of the settings list is the device entry. It opens ToBoundActivity while no scale
        // is bound and DeviceActivity once one is.
        clickItem((ListView) main.findViewById(R.id.set_list), 0);
        return follow(main);
    }

    private static void bindBeforeStart() {
        ScaleInfo info = new ScaleInfo();
        info.setMac(MAC);
        // Stored before startApp so MainActivity starts with a bound scale.
        ScaleHelper.getInstance(RuntimeEnvironment.getApplication()).setScale(info);
    }

    @Test
    public void bindingInGuideStoresScaleAndWeightPageShowsItsReadings() {
        bluetoothOn();
        MainActivity main = startApp();
        ToBoundActivity toBound = (ToBoundActivity) openDeviceSetting(main);
        click(toBound.findViewById(R.id.bound_okok));
        // The guide is built from the intent ToBoundActivity started. Its controller is kept so
        // the test can drive the guide's lifecycle later.
        ActivityController<BoundDeviceActivity> guide = Robolectric.buildActivity(BoundDeviceActivity.class,
                shadowOf(toBound).getNextStartedActivity()).setup();
        idle();
        // Opening the guide registers an LE scan callback with the adapter.
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // 1235 with one decimal is 123.5 g; this first reading opens the binding popup.
        scale.send(1235, g, ONE, true);
        // The popup is read from the guide's private field mDeivceDialog.
        BoundDeivceDialog popup = ReflectionHelpers.getField(guide.get(), "mDeivceDialog");
        assertTrue(popup.isShowing());
        TextView value = popup.getContentView().findViewById(R.id.item_bound_device_value);
        TextView tip = popup.getContentView().findViewById(R.id.tutorialBoundTip);
        assertEquals("123.5g", value.getText().toString());
        // A zero reading blanks the value and shows tutorialBoundTip1.
        scale.send(0, g, ONE, true);
        assertEquals("", value.getText().toString());
        assertEquals(main.getString(R.string.tutorialBoundTip1), tip.getText().toString());

        // Research closes the popup, and the next frame from the scale opens it again.
        click(popup.getContentView().findViewById(R.id.item_bound_device_research));
        assertFalse(popup.isShowing());
        scale.send(500, g, NONE, true);
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.item_bound_device_sure));
        // Confirming stores the MAC and starts MainActivity with the int extra key set to 1001.
        assertEquals(MAC, ScaleHelper.getInstance(main).getScale().getMac());
        Intent back = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1001, back.getIntExtra("key", -1));
        assertTrue(guide.get().isFinishing());

        // As the system does for the singleTask MainActivity: the guide pauses, MainActivity gets the intent.
        guide.pause().stop();
        // Delivers the intent to the running MainActivity, which then selects the weight tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        guide.destroy();
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.menu_weight)).isChecked());
        scale.send(2345, g, ONE, true);
        assertEquals("234.5", text(main, R.id.weight_weight_value));
    }

    @Test
    public void weightPageShowsBoundScaleReadingsAndLogsOnlyLockedOnes() {
        bluetoothOn();
        bindBeforeStart();
        MainActivity main = startApp();

        // 2500 g with no decimal shows "2500" and sets the dial's percent field to 50.
        scale.send(2500, g, NONE, true);
        assertEquals("2500", text(main, R.id.weight_weight_value));
        assertEquals("g", text(main, R.id.weight_weight_unit));
        RoundDashGapProgressBar dial = main.findViewById(R.id.weight_progressBar);
        assertEquals(50, (int) ReflectionHelpers.getField(dial, "percent"));
        // A frame from another MAC leaves the shown reading unchanged.
        new ScaleStandIn("AA:BB:CC:DD:EE:02").send(700, g, NONE, true);
        assertEquals("2500", text(main, R.id.weight_weight_value));

        // The last flag marks the reading locked; with an unlocked 300 g, the food button toasts
        // lockTip.
        scale.send(300, g, NONE, false);
        click(main.findViewById(R.id.nutrition_food));
        assertEquals(main.getString(R.string.lockTip), ShadowToast.getTextOfLatestToast());
        // A locked zero reading toasts noData instead.
        scale.send(0, g, NONE, true);
        click(main.findViewById(R.id.nutrition_food));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());

        // 10.5 oz is about 297.7 g and is carried to CategoryActivity as weight 298.
        scale.send(105, oz, ONE, true);
        assertEquals("10.5", text(main, R.id.weight_weight_value));
        assertEquals("oz", text(main, R.id.weight_weight_unit));
        click(main.findViewById(R.id.nutrition_food));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(298, ((FoodEntity) intent.getParcelableExtra("FoodEntity")).getWeight());

        // lb:oz: byte 5 pounds, byte 6 ounces in tenths; 4 lb 8.0 oz is 2041 g.
        scale.send(4 + (80 << 8), lboz, ONE, false);
        click(main.findViewById(R.id.nutrition_food));
        assertEquals(main.getString(R.string.lockTip), ShadowToast.getTextOfLatestToast());
        scale.send(0, lboz, ONE, true);
        click(main.findViewById(R.id.nutrition_food));
        assertEquals(main.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
        scale.send(4 + (80 << 8), lboz, ONE, true);
        assertEquals("4:8.0 lb:oz", text(main, R.id.weight_weight_value) + " " + text(main, R.id.weight_weight_unit));
        click(main.findViewById(R.id.nutrition_food));
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2041, ((FoodEntity) intent.getParcelableExtra("FoodEntity")).getWeight());
    }

    @Test
    public void unbindingAsksThenClearsScaleAndStopsReadings() {
        bluetoothOn();
        bindBeforeStart();
        MainActivity main = startApp();
        scale.send(100, g, NONE, true);
        assertEquals("100", text(main, R.id.weight_weight_value));

        DeviceActivity device = (DeviceActivity) openDeviceSetting(main);
        // Unbinding asks first; cancel closes the dialog and leaves the scale bound.
        click(device.findViewById(R.id.device_unbound));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.tip_cancel));
        assertFalse(tip.isShowing());
        assertTrue(ScaleHelper.getInstance(main).isBluetoothBounded());

        click(device.findViewById(R.id.device_unbound));
        // Sure clears the binding and closes the device screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tip_sure));
        assertFalse(ScaleHelper.getInstance(main).isBluetoothBounded());
        assertTrue(device.isFinishing());

        // After unbinding, the weight page no longer shows readings, and the settings entry opens
        // ToBoundActivity again.
        click(main.findViewById(R.id.menu_weight));
        scale.send(200, g, NONE, true);
        assertNotEquals("200", text(main, R.id.weight_weight_value));
        assertTrue(openDeviceSetting(main) instanceof ToBoundActivity);
    }

    private static solbevioBroadcastFrame parse(byte[] frame) throws FrameFormatIllegalException {
        // Parses a frame as if it came from MAC; a malformed frame throws
        // FrameFormatIllegalException.
        return new solbevioBroadcastFrame(frame, MAC);
    }

    @Test
    public void framesGiveTextUnitGramsSignAndLock() throws Exception {
        solbevioBroadcastFrame f = parse(ScaleStandIn.frame(1235, g, ONE, true));
        // scaleWeight is the shown text and weight the whole grams (123.5 g gives 123); cmdId is 1
        // for a locked reading.
        assertEquals("123.5 g 123 1", f.scaleWeight + " " + f.displayUnit + " " + f.weight + " " + f.cmdId);
        f = parse(ScaleStandIn.frame(-1235, g, TWO, false));
        // A negative reading keeps its sign, and an unlocked one gives cmdId 0.
        assertEquals("-12.35 -12 0", f.scaleWeight + " " + f.weight + " " + f.cmdId);
        f = parse(ScaleStandIn.frame(1235, kg, TRHEE, true));
        // kg with three decimals: 1.235 kg is 1235 g.
        assertEquals("1.235 kg 1235", f.scaleWeight + " " + f.displayUnit + " " + f.weight);
        f = parse(ScaleStandIn.frame(1235, g, NONE, true));
        assertEquals("1235 1235", f.scaleWeight + " " + f.weight);
        f = parse(ScaleStandIn.frame(100, ml_milk, NONE, true));
        // Milk in millilitres converts to more grams than millilitres: 100 ml gives 103.
        assertEquals("100 ml 103", f.scaleWeight + " " + f.displayUnit + " " + f.weight);
        f = parse(ScaleStandIn.frame(10, oz, NONE, true));
        // 10 oz is about 283.5 g, kept as 283.
        assertEquals("10 oz 283", f.scaleWeight + " " + f.displayUnit + " " + f.weight);
        // lb:oz: byte 5 pounds, byte 6 ounces in tenths.
        f = parse(ScaleStandIn.frame(2 + (35 << 8), lboz, ONE, true));
        // 2 lb 3.5 oz is about 907.2 + 99.2 = 1006.4 g, kept as 1006.
        assertEquals("2:3.5 lb:oz 1006", f.scaleWeight + " " + f.displayUnit + " " + f.weight);
    }

    @Test
    public void illegalFramesAndRecordsAreRejected() {
        byte[] badHead = ScaleStandIn.frame(100, g, NONE, true);
        // Changing byte 0 or byte 4 makes parsing throw.
        badHead[0] = 0x12;
        byte[] notNutrition = ScaleStandIn.frame(100, g, NONE, true);
        notNutrition[4] = 1;
        for (byte[] frame : new byte[][]{badHead, notNutrition}) {
            try {
                parse(frame);
                fail();
            } catch (FrameFormatIllegalException expected) {
            }
        }
        // IsOKOKBroadcast accepts a 25-byte record whose byte 5 is 0xCA; it rejects 24 bytes, or
        // any other value in byte 5.
        byte[] record = new byte[25];
        record[5] = (byte) 0xCA;
        assertTrue(solbevioBroadcastFrame.IsOKOKBroadcast(record));
        assertFalse(solbevioBroadcastFrame.IsOKOKBroadcast(new byte[24]));
        record[5] = (byte) 0xB0;
        assertFalse(solbevioBroadcastFrame.IsOKOKBroadcast(record));
    }
}
