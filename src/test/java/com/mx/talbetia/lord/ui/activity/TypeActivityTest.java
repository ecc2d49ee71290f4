/*
 * Checks the category browser against a tree put into Database.TYPE_LIST before each test. The
 * "position" extra picks the top-level entry: its children fill the left list, and the chosen left
 * entry's children fill the right list. Tapping a right entry, or a left entry without children,
 * opens the goods list with that entry's name, its id as "cid" and "from" set to 0; tapping a left
 * entry with children only refills the right list.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.constant.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {

    private TypeActivity screen;

    private ListView left;

    private ListView right;

    /** The tree the home page fills: Food (Tea: Green, Black; Bread) and Kitchen (Pots: Kettle). */
    @Before
    public void fillCategoryTree() {
        Database.TYPE_LIST = new ArrayList<>();
        Database.TYPE_LIST.add(top(category("2", "Tea", category("21", "Green"), category("22", "Black")),
                category("3", "Bread")));
        Database.TYPE_LIST.add(top(category("5", "Pots", category("51", "Kettle"))));
    }

    /**
     * Top-level entries carry only "children"; the names in the tree start one level down.
     */
    @SafeVarargs
    private static LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>> top(
            LinkedHashTreeMap<String, Object>... children) {
        LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>> entry = new LinkedHashTreeMap<>();
        entry.put("children", list(children));
        return entry;
    }

    /**
     * A category has an "id", a "name" and its "children", which is an empty list for a leaf.
     */
    @SafeVarargs
    private static LinkedHashTreeMap<String, Object> category(String id, String name,
            LinkedHashTreeMap<String, Object>... children) {
        LinkedHashTreeMap<String, Object> entry = new LinkedHashTreeMap<>();
        entry.put("id", id);
        entry.put("name", name);
        entry.put("children", list(children));
        return entry;
    }

    @SafeVarargs
    private static ArrayList<LinkedHashTreeMap<String, Object>> list(LinkedHashTreeMap<String, Object>... entries) {
        ArrayList<LinkedHashTreeMap<String, Object>> list = new ArrayList<>();
        for (LinkedHashTreeMap<String, Object> entry : entries) {
            list.add(entry);
        }
        return list;
    }

    private void open(int position) {
        screen = Robolectric.buildActivity(TypeActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        left = (ListView) screen.findViewById(R.id.left_listview);
        right = (ListView) screen.findViewById(R.id.right_listview);
    }

    /**
     * Rows are TextViews because TypeAdapter returns the text view itself as the row.
     */
    private static TextView row(ListView list, int position) {
        shadowOf(list).populateItems();
        return (TextView) list.getChildAt(position);
    }

    /**
     * Returns the activity the tap started, or null when the tap only refilled a list.
     */
    private Intent tap(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertGoodsList(Intent intent, String name, String cid) {
        assertEquals(CommonGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(0, intent.getIntExtra("from", -1));
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    @Test
    public void browsesTheChosenCategoryAndGoesBack() {
        // Position 0 opens Food, so the left list shows Tea and Bread, and the right list shows
        // Tea's children.
        open(0);

        assertEquals("Categories", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
        assertEquals(HomeActivity.TITLE_COLOR,
                ((ColorDrawable) screen.findViewById(R.id.top).getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left_return_btn).getVisibility());
        assertEquals(2, left.getCount());
        assertEquals("Tea", row(left, 0).getText().toString());
        assertEquals("Bread", row(left, 1).getText().toString());
        assertEquals(2, right.getCount());
        assertEquals("Green", row(right, 0).getText().toString());
        // The first left row starts out chosen and white, and the other left rows are grey.
        assertEquals(Color.WHITE, ((ColorDrawable) row(left, 0).getBackground()).getColor());
        assertTrue(Color.WHITE != ((ColorDrawable) row(left, 1).getBackground()).getColor());

        // The back button finishes the screen.
        screen.findViewById(R.id.left_return_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leftEntriesRefillOrOpenTheLeafAndRightEntriesOpenTheirGoods() {
        // Position 1 opens Kitchen, whose only left entry, Pots, fills the right list with Kettle.
        open(1);
        assertEquals("Pots", row(left, 0).getText().toString());
        assertGoodsList(tap(right, 0), "Kettle", "51");

        open(0);
        // Bread has no children, so tapping it opens its goods list, marks it as chosen and
        // empties the right list.
        assertGoodsList(tap(left, 1), "Bread", "3");
        assertEquals(Color.WHITE, ((ColorDrawable) row(left, 1).getBackground()).getColor());
        assertTrue(Color.WHITE != ((ColorDrawable) row(left, 0).getBackground()).getColor());
        assertEquals(0, right.getCount());

        // Tapping Tea, which has children, opens nothing and refills the right list with Green and
        // Black.
        assertEquals(null, tap(left, 0));
        assertEquals(2, right.getCount());
        assertGoodsList(tap(right, 1), "Black", "22");
    }
}
