/*
 * Starts the main activity and checks that it opens on the weigh page with the English category
 * table filled. It also checks that the bottom menu buttons switch the header title and checked
 * state, and that two back presses are needed to finish it from the settings page.
 */
package com.solbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.solbevio.code.db.LocalCategoryDB;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.view.text.CustomTextView;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startOpensWeightPageAndMenuSwitchesPages() {
        MainActivity main = startApp();
        assertEquals("Weigh", ((CustomTextView) main.findViewById(R.id.head_title)).getText().toString());
        assertFalse(LocalCategoryDB.getInstance().findENCategory().isEmpty());

        click(main.findViewById(R.id.menu_history));
        assertEquals(main.getString(R.string.historyTitle), ((CustomTextView) main.findViewById(R.id.head_title)).getText().toString());
        click(main.findViewById(R.id.menu_setting));
        assertEquals(main.getString(R.string.setTitle), ((CustomTextView) main.findViewById(R.id.head_title)).getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.menu_setting)).isChecked());

        // The first back press keeps the activity alive; only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
