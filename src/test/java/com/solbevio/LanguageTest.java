/*
 * Each test starts the app under one locale, set per test by Robolectric's Config qualifiers, and
 * opens the category grid through WeighTest.weigh. It then compares the texts of freshly built
 * rows with expected strings. The search tests carry one food through the nutrition screen onto
 * the plate and check in shared preferences which language's plate key was written. The field main
 * is set by openCategories and read by searchToPlate, so openCategories has to run first.
 */
package com.solbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevio.code.util.PrefsUtil;
import com.solbevio.ui.R;
import com.solbevio.ui.activity.MainActivity;
import com.solbevio.ui.activity.weigh.CategoryActivity;
import com.solbevio.ui.activity.weigh.CategoryItemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each language reads its own categories, foods and plate: the grid, the foods grouped by index
 * letter, search, the plate, and the row icons that only Chinese shows.
 */
public class LanguageTest extends AppTestBase {

    private MainActivity main;

    /** Weight page, add-weight dialog, ok: the category grid opens. */
    private CategoryActivity openCategories() {
        main = startApp();
        return WeighTest.weigh(main);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts the rows of a list show (footer rows left out), joined by " / ". */
    private static String rows(AdapterView<?> list, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // A GridView has no footers. For a ListView the footer rows sit at the end of the count,
        // so they are dropped from the range.
        int end = adapter.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < end; i++) {
            // Each row is built with a null convertView; the English grid, for example, gives
            // "Fruit / Vegetables / Meat & Eggs / Grains".
            sb.append(i == 0 ? "" : " / ").append(text(adapter.getView(i, null, list), id));
        }
        return sb.toString();
    }

    /** Taps the first category of the grid and waits for its foods. */
    private static CategoryItemActivity openFirstCategory(CategoryActivity categories) {
        // Position 0 is the first category in the grid's order, which in German is the
        // alphabetical list of all foods.
        clickItem(categories.findViewById(R.id.category_list), 0);
        CategoryItemActivity items = follow(categories);
        ExpandableListView list = items.findViewById(R.id.category_item_list);
        // The foods load in the background, so the test waits for the adapter.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return items;
    }

    /** The grouped foods as "A: food | food; B: ...". */
    private static String groups(CategoryItemActivity items) {
        ExpandableListView list = items.findViewById(R.id.category_item_list);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // The group view itself is the TextView that holds the index letter.
            sb.append(g == 0 ? "" : "; ").append(((TextView) a.getGroupView(g, true, null, list)).getText()).append(":");
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Foods under one letter keep the adapter's order, e.g. "P: 苹果 | 葡萄".
                sb.append(c == 0 ? " " : " | ").append(text(a.getChildView(g, c, false, null, list), R.id.category_search_name));
            }
        }
        return sb.toString();
    }

    private static ImageView firstFoodIcon(CategoryItemActivity items) {
        ExpandableListView list = items.findViewById(R.id.category_item_list);
        return list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.category_search_image);
    }

    /** Searches from the grid, checks the only result, picks it onto the plate and opens the plate. */
    private ImageView searchToPlate(CategoryActivity categories, String typed, String found) {
        click(categories.findViewById(R.id.category_search));
        ((TextView) categories.findViewById(R.id.category_search_edit)).setText(typed);
        ListView results = categories.findViewById(R.id.category_search_list);
        assertEquals(found, rows(results, R.id.category_search_name));
        // The icon is taken from the result row before the food is picked.
        ImageView icon = results.getAdapter().getView(0, null, results).findViewById(R.id.category_search_image);

        clickItem(results, 0);
        // Tapping the result opens the nutrition screen for that food.
        Activity data = follow(categories);
        click(data.findViewById(R.id.nutrition_data_type));
        // The meal type selector is a popup window, so its list is found through the latest popup
        // Robolectric recorded.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_catere_type_list);
        types.getAdapter().getView(4, null, types).performClick(); // the plate entry
        click(data.findViewById(R.id.nutrition_data_add));
        // Adding to the plate closes both the nutrition screen and the grid.
        assertTrue(data.isFinishing() && categories.isFinishing());

        // The plate page is opened from the weight page held in main and must list exactly the
        // searched food.
        click(main.findViewById(R.id.weight_plate));
        assertEquals(found, rows(follow(main).findViewById(R.id.plate_list), R.id.plate_name));
        return icon;
    }

    /** Only the given language's plate key holds the food. */
    private static void onlyPlate(String lang, String food) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PrefsUtil.SP_NAME, 0);
        for (String l : new String[]{"zh", "de", "en"}) {
            // Plate keys are kept per language as "cur_food_plate_list_" plus zh, de or en; the
            // other two keys must never have been written, so they read null.
            String stored = prefs.getString("cur_food_plate_list_" + l, null);
            if (l.equals(lang)) {
                assertTrue(stored, stored.contains(food));
            } else {
                assertNull(stored);
            }
        }
    }

    private static void hidden(ImageView icon) {
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** Visible with the food's own picture, not the default one. */
    private static void shown(ImageView icon) {
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Decodes the default food picture and compares pixels, so a row that fell back to it
        // fails.
        assertFalse(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(icon.getResources(), R.mipmap.food_default)));
    }

    @Test
    public void englishGridAndFruitByLetter() {
        CategoryActivity categories = openCategories();
        // English shows four categories.
        assertEquals("Fruit / Vegetables / Meat & Eggs / Grains", rows(categories.findViewById(R.id.category_list), R.id.category_name));
        CategoryItemActivity fruit = openFirstCategory(categories);
        // Each fruit sits under its first letter.
        assertEquals("A: Apple, raw; B: Banana, raw; G: Grapes, raw; O: Orange, raw", groups(fruit));
        hidden(firstFoodIcon(fruit));
    }

    @Test
    public void englishSearchToPlate() {
        hidden(searchToPlate(openCategories(), "Ba", "Banana, raw"));
        onlyPlate("en", "Banana, raw");
    }

    @Test
    @Config(qualifiers = "de")
    public void germanGridAndAlphabeticalListOfAllFoods() {
        CategoryActivity categories = openCategories();
        // The German grid puts an extra alphabetical entry first, and the other four categories
        // follow in alphabetical order.
        assertEquals("Alphabetisch sortiert / Fleisch & Eier / Gemüse / Getreide / Obst",
                rows(categories.findViewById(R.id.category_list), R.id.category_name));
        CategoryItemActivity all = openFirstCategory(categories);
        // Fourteen foods from all categories. Umlauts sort beside their base letter, so
        // Hähnchenbrust follows Haferflocken under H and Möhre sits under M.
        assertEquals("A: Apfel, roh; B: Banane, roh; E: Ei, Vollei, roh; H: Haferflocken | Hähnchenbrust, gebraten; "
                + "K: Kartoffel, roh; M: Möhre, roh; O: Orange, roh; R: Reis, weiß, gekocht | Rinderhack, mager, roh; "
                + "S: Spinat, roh; T: Tomate, roh; V: Vollkornbrot; W: Weintrauben, roh", groups(all));
        hidden(firstFoodIcon(all));
    }

    @Test
    @Config(qualifiers = "de")
    public void germanSearchToPlate() {
        hidden(searchToPlate(openCategories(), "Ba", "Banane, roh"));
        onlyPlate("de", "Banane, roh");
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseGridAndFruitByPinyinInitial() {
        CategoryActivity categories = openCategories();
        // Chinese shows the same four categories as English.
        assertEquals("水果 / 蔬菜 / 肉蛋类 / 谷物主食", rows(categories.findViewById(R.id.category_list), R.id.category_name));
        CategoryItemActivity fruit = openFirstCategory(categories);
        // The letters are pinyin initials: 橙 cheng gives C, 苹 ping and 葡 pu both give P (ping
        // before pu), and 香 xiang gives X.
        assertEquals("C: 橙子; P: 苹果 | 葡萄; X: 香蕉", groups(fruit));
        // Only in Chinese does a row show the food's own picture.
        shown(firstFoodIcon(fruit));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseSearchToPlate() {
        // Typing 苹 finds 苹果 only, not 葡萄, which shares its initial P.
        shown(searchToPlate(openCategories(), "苹", "苹果"));
        onlyPlate("zh", "苹果");
    }
}
