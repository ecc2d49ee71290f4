/*
 * Drives WarrantyCardActivity under Robolectric against the stub server that StubServerTest
 * provides, checking the card list, how each card's repair record expands and collapses, and the
 * empty and failed-load states. The open helper builds a fresh activity and returns its no-card
 * view. The openCards helper waits for the list adapter and then materialises the rows so tests
 * can inspect them. The last test depends on call order: it switches account before its first
 * open, then repoints the static Constant.SERVER_URL before its second.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarrantyCardTest extends StubServerTest {

    /**
     * Reassigned by every open(), so after a second open() it refers to the newest activity.
     */
    private WarrantyCardActivity screen;

    private View open() {
        // setup() drives the activity through create, start and resume, so the card load is
        // already under way when this returns.
        screen = Robolectric.buildActivity(WarrantyCardActivity.class,
                new Intent().putExtra("from", "myactivity")).setup().get();
        return screen.findViewById(R.id.no_warranty_card);
    }

    private ListView openCards() throws InterruptedException {
        open();
        ListView list = (ListView) screen.findViewById(R.id.result_bxk_listview);
        // An adapter being present is taken as the load having finished; reading the list before
        // this would see no items.
        await(() -> list.getAdapter() != null);
        // Robolectric lays out no ListView children by itself; without this step getChildAt(0)
        // returns null.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsLoadAndShowEachCard() throws InterruptedException {
        ListView list = openCards();

        assertEquals("Warranty cards", ((TextView) screen.findViewById(R.id.the_title)).getText().toString());
        assertEquals(2, list.getCount());
        View kettle = list.getChildAt(0);
        assertEquals("Kettle", text(kettle, R.id.product_name));
        assertEquals("KT-0042", text(kettle, R.id.product_labeling));
        assertEquals("2026-03-01", text(kettle, R.id.starting_time));
        // The expected text has a tab between the month count and the unit.
        assertEquals("12\tmonths", text(kettle, R.id.warranty_time));
        assertEquals("Heating element and switch", text(kettle, R.id.product_description));
        assertEquals("Show warranty record", text(kettle, R.id.warranty_record));
        // getCreatedFromResId names the drawable resource the icon was built from: online for the
        // first card, offline for the second.
        assertEquals(R.drawable.online,
                shadowOf(((ImageView) kettle.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.offline, shadowOf(((ImageView) list.getChildAt(1)
                .findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.left_return_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordExpandsOnceWithOrWithoutEntriesAndCollapses() throws InterruptedException {
        ListView list = openCards();
        View kettle = list.getChildAt(0);
        LinearLayout records = (LinearLayout) kettle.findViewById(R.id.have_record);

        // The second click checks that the record stays expanded and shows exactly two rows, not
        // duplicated ones.
        kettle.findViewById(R.id.warranty_record).performClick();
        kettle.findViewById(R.id.warranty_record).performClick();
        assertEquals("Warranty record", text(kettle, R.id.warranty_record));
        assertEquals(View.VISIBLE, kettle.findViewById(R.id.warranty_record_lay).getVisibility());
        assertEquals(2, records.getChildCount());
        assertEquals("2026-06-10", text(records.getChildAt(0), R.id.record_warranty_time));
        assertEquals("Switch replaced", text(records.getChildAt(0), R.id.record_warranty_describe));
        assertEquals("Descaled", text(records.getChildAt(1), R.id.record_warranty_describe));

        // The hide button collapses the record section and restores the original link text.
        kettle.findViewById(R.id.but_hidden).performClick();
        assertEquals(View.GONE, kettle.findViewById(R.id.warranty_record_lay).getVisibility());
        assertEquals("Show warranty record", text(kettle, R.id.warranty_record));

        View cup = list.getChildAt(1);
        cup.findViewById(R.id.warranty_record).performClick();
        LinearLayout none = (LinearLayout) cup.findViewById(R.id.have_record);
        // A card with no entries gets a single placeholder row rather than an empty container.
        assertEquals(1, none.getChildCount());
        View noRecord = none.getChildAt(0).findViewById(R.id.no_record_warranty);
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        assertEquals("No warranty record yet", ((TextView) noRecord).getText().toString());
    }

    @Test
    public void noCardsAndFailedLoadShowTheNoCardButton() throws Exception {
        // The account is switched before open(), so the first load runs as this user; the test
        // expects the no-card view, a hidden list and no toast.
        logInAs("102", "token-102");
        View noCard = open();
        await(() -> noCard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.result_bxk_listview).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A static value, so every later open() in this test targets the unreachable address; the
        // new activity's load fails and should show the error toast.
        Constant.SERVER_URL = unreachableUrl();
        View failed = open();
        await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("The warranty cards could not be loaded", ShadowToast.getTextOfLatestToast());
    }
}
