/*
 * Drives the settings tab of the main activity through the inherited helpers startApp, click,
 * clickItem and follow. Robolectric records started activities without launching them, so each
 * started intent is turned into a real activity by hand. The dris test reads all seven rows
 * straight from the list adapter after each tap. It checks the defaults, single-row edits, how the
 * family count in row 0 scales every row, the limit toasts, and that values survive destroying the
 * screen.
 */
package com.solbevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.setting.AboutActivity;
import com.solbevio.ui.activity.setting.DrisActivity;
import com.solbevio.ui.activity.setting.LiencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestBase {

    private static MainActivity openSettings() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.menu_setting));
        return main;
    }

    private static ActivityController<DrisActivity> openDris(MainActivity main) {
        // Settings row 1 opens the dris screen. The recorded intent is checked by class name, then
        // replayed with setup(), which runs create, start and resume.
        clickItem(main.findViewById(R.id.set_list), 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DrisActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DrisActivity.class, intent).setup();
    }

    /** The row as the list draws it now. */
    private static View row(DrisActivity dris, int position) {
        ListView list = dris.findViewById(R.id.dris_list);
        // A null convertView makes the adapter build a fresh row from its current data, so values
        // read here reflect the latest taps without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> values(DrisActivity dris) {
        List<String> out = new ArrayList<>();
        // Rows 0 to 6: row 0 holds the family count and rows 1 to 6 the amounts.
        for (int i = 0; i < 7; i++) {
            out.add(((TextView) row(dris, i).findViewById(R.id.item_dris_value)).getText().toString());
        }
        return out;
    }

    private static void tap(DrisActivity dris, int position, int button) {
        // The click reaches the listener the adapter bound on the fresh row, so it changes the
        // adapter's data, not just this copy of the view.
        click(row(dris, position).findViewById(button));
    }

    @Test
    public void drisChangeByRowAndFamilyCountAndAreKept() {
        MainActivity main = openSettings();
        ActivityController<DrisActivity> controller = openDris(main);
        DrisActivity dris = controller.get();
        assertEquals(List.of("1", "2000", "65", "300", "50", "25", "300"), values(dris));

        tap(dris, 1, R.id.item_dris_value_plus);
        tap(dris, 2, R.id.item_dris_value_less);
        assertEquals(List.of("1", "2001", "64", "300", "50", "25", "300"), values(dris));

        // each family member adds one default set
        tap(dris, 0, R.id.item_dris_value_plus);
        // Each row becomes its single-set value plus one default set: 2001 + 2000 = 4001, 64 + 65
        // = 129, 300 + 300 = 600.
        assertEquals(List.of("2", "4001", "129", "600", "100", "50", "600"), values(dris));
        tap(dris, 0, R.id.item_dris_value_less);
        tap(dris, 0, R.id.item_dris_value_less);
        // Going from 2 to 0 members zeroes every row and drops the earlier single-row edits.
        assertEquals(List.of("0", "0", "0", "0", "0", "0", "0"), values(dris));

        // At 0 members a further minus only shows the numTip toast.
        tap(dris, 0, R.id.item_dris_value_less);
        assertEquals(dris.getString(R.string.numTip), ShadowToast.getTextOfLatestToast());
        // With no members, plus on an amount row is refused with familyNumTip and the value stays
        // 0.
        tap(dris, 3, R.id.item_dris_value_plus);
        assertEquals(dris.getString(R.string.familyNumTip), ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) row(dris, 3).findViewById(R.id.item_dris_value)).getText().toString());

        tap(dris, 0, R.id.item_dris_value_plus);
        tap(dris, 0, R.id.item_dris_value_plus);
        // Back at 2 members, every row is twice its default (2 × 65 = 130). The screen is then
        // torn down, so the reopened one must bring the values back itself.
        controller.pause().stop().destroy();

        assertEquals(List.of("2", "4000", "130", "600", "100", "50", "600"), values(openDris(main).get()));
    }

    @Test
    public void aboutShowsVersionAndLicenseLoadsPage() {
        MainActivity main = openSettings();
        ListView list = main.findViewById(R.id.set_list);
        // Row 3 of the same list opens About and row 4 the license; follow returns the activity
        // that main started.
        clickItem(list, 3);
        AboutActivity about = follow(main);
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        clickItem(list, 4);
        LiencesActivity license = follow(main);
        WebView web = license.findViewById(R.id.license);
        // The license WebView loads a page from the app's assets, read back through its shadow's
        // last loaded URL.
        assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
    }
}
