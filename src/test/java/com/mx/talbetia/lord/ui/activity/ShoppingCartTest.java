/*
 * Drives the cart screen end to end against the test server the base class starts: HomeActivity is
 * built, the cart loads over the network, and each test runs the main looper until the screen
 * reaches the state it checks. The tests cover totals and checkout, how check boxes and select-all
 * change the totals, edit mode with deletion, and the empty prompt shown when there is no token,
 * no line or no server. User 101's cart has four lines, user 102's is empty and user 103's has a
 * line with an empty "jifen".
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;


@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends StubServerTest {

    private HomeActivity home;

    /**
     * Writes a phone account into the same "setting" file that PreferenceHelper opens (mode 0 is
     * MODE_PRIVATE), because the cart saves an int under that account's key, which the first test
     * reads back.
     */
    @Before
    public void setPhoneAccount() {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putString("phone_account", "13800000000").commit();
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * populateItems makes the shadow list lay out its rows so that getChildAt returns them; it
     * runs again on each call because the rows change after clicks.
     */
    private View row(int position) {
        ListView list = (ListView) view(R.id.shop_car_listview);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * Idling the main looper runs whatever the click posted, such as the adapter's message 0, so
     * the totals are current when they are checked.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only once the list is visible and has an adapter, that is once the loaded cart is on
     * screen; await fails after ten seconds.
     */
    private void openLoadedCart() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> view(R.id.shop_car_listview).getVisibility() == View.VISIBLE
                && ((ListView) view(R.id.shop_car_listview)).getAdapter() != null);
    }

    /**
     * Waits for the empty-cart prompt instead, for loads that end with no line or in failure.
     */
    private void openCart() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> view(R.id.shopcar_noshoping).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cartLoadsListsTotalsAndChecksOut() throws InterruptedException {
        openLoadedCart();

        assertEquals("Shopping cart", text(R.id.title_name));
        assertEquals(View.VISIBLE, view(R.id.editor_btn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.shopcar_bottom_lay).getVisibility());
        assertEquals(4, ((ListView) view(R.id.shop_car_listview)).getCount());
        View first = row(0);
        assertEquals("Tea cup", ((TextView) first.findViewById(R.id.shopcar_item_name)).getText().toString());
        assertEquals("12.5", ((TextView) first.findViewById(R.id.shopcar_item_price)).getText().toString());
        assertEquals("x3", ((TextView) first.findViewById(R.id.shopcar_item_count)).getText().toString());
        for (int i = 0; i < 4; i++) {
            assertTrue(((CheckBox) row(i).findViewById(R.id.shopcar_item_check)).isChecked());
        }
        assertTrue(((CheckBox) view(R.id.shopcar_select_all)).isChecked());
        // 10 (dprice) x 3 + 40 x 1 + 3 x 2 (the spoon has no count and takes the row before's)
        assertEquals("¥76.00", text(R.id.shopcar_sum_price));
        assertEquals("8", text(R.id.shopcar_sum_integral));
        assertEquals("(8)", text(R.id.shopcar_buy_num));
        // The 8 saved under the phone account matches the integral total shown on screen.
        assertEquals(8, RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0)
                .getInt("13800000000", -1));

        click(view(R.id.shopcar_buy));
        Intent checkout = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2", checkout.getStringExtra("from"));
        assertEquals(76f, checkout.getFloatExtra("sum", -1), 0.001f);
        assertEquals(8, checkout.getIntExtra("sum_balance", -1));
        assertEquals(7, checkout.getIntExtra("sum_integral", -1));
    }

    @Test
    public void selectionRulesDriveTotalsAndCheckout() throws InterruptedException {
        openLoadedCart();
        CheckBox selectAll = (CheckBox) view(R.id.shopcar_select_all);

        // Unchecking row 0 (10 x 3) takes 30 off 76 to give 46, and its count of 3 off 8 to give
        // 5; select-all unticks because not every row is ticked any more.
        click(row(0).findViewById(R.id.shopcar_item_check));
        assertFalse(selectAll.isChecked());
        assertEquals(3, Database.isCheckedMapID.size());
        assertEquals("¥46.00", text(R.id.shopcar_sum_price));
        assertEquals("(5)", text(R.id.shopcar_buy_num));

        // With only rows 1 and 3 checked, the price title shows and the integral title hides.
        click(row(2).findViewById(R.id.shopcar_item_check));
        assertEquals(View.VISIBLE, view(R.id.shopcar_price_title).getVisibility());
        assertEquals(View.GONE, view(R.id.shopcar_integral_title).getVisibility());

        // These three clicks leave row 2 as the only checked row, which shows the integral title
        // and hides the price title.
        click(row(1).findViewById(R.id.shopcar_item_check));
        click(row(3).findViewById(R.id.shopcar_item_check));
        click(row(2).findViewById(R.id.shopcar_item_check));
        assertEquals(View.GONE, view(R.id.shopcar_price_title).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.shopcar_integral_title).getVisibility());
        assertEquals("8", text(R.id.shopcar_sum_integral));

        // Select-all ticks every row again, giving four checked ids and a count of 8; the second
        // click clears them all, hides both titles and turns the buy button light grey.
        click(selectAll);
        assertTrue(selectAll.isChecked());
        assertEquals(4, Database.isCheckedMapID.size());
        assertEquals("(8)", text(R.id.shopcar_buy_num));

        click(selectAll);
        assertFalse(Database.isCheckedMap.containsValue(true));
        assertEquals("(0)", text(R.id.shopcar_buy_num));
        assertEquals(View.GONE, view(R.id.shopcar_price_title).getVisibility());
        assertEquals(View.GONE, view(R.id.shopcar_integral_title).getVisibility());
        assertEquals(Color.LTGRAY, ((ColorDrawable) view(R.id.shopcar_buy).getBackground()).getColor());

        // With nothing chosen, buying shows a toast and opens no screen.
        click(view(R.id.shopcar_buy));
        assertEquals("Select the goods to check out", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editModeDeletesLinesAndReselectsOnLeaving() throws InterruptedException {
        openLoadedCart();
        // Row 1 is unchecked first so the test can see the delete carry its state to the row that
        // moves up.
        click(row(1).findViewById(R.id.shopcar_item_check));

        click(view(R.id.editor_btn));
        assertEquals("Done", text(R.id.editor_btn_text));
        assertEquals(View.GONE, view(R.id.shopcar_bottom_lay).getVisibility());
        // Deleting row 0 moves "Kettle" from position 1 to position 0, and its unchecked state
        // moves with it.
        click(row(0).findViewById(R.id.shopcar_item_delete));
        assertEquals(3, Database.SHOPCAR_LIST.size());
        assertEquals("Kettle", Database.SHOPCAR_LIST.get(0).get("goods_name"));
        assertEquals(Boolean.FALSE, Database.isCheckedMap.get("0"));

        // Leaving edit mode checks every remaining row again, so the total covers the three lines
        // left: 76 less the removed 30 gives 46.
        click(view(R.id.editor_btn));
        assertEquals("Edit", text(R.id.editor_btn_text));
        assertEquals(View.GONE, row(0).findViewById(R.id.shopcar_item_delete).getVisibility());
        assertTrue(((CheckBox) row(0).findViewById(R.id.shopcar_item_check)).isChecked());
        assertEquals("¥46.00", text(R.id.shopcar_sum_price));

        click(view(R.id.editor_btn));
        // Deleting the three remaining lines one by one, always at row 0, empties the cart, and
        // the prompt replaces the list.
        for (int left = 3; left > 0; left--) {
            click(row(0).findViewById(R.id.shopcar_item_delete));
        }
        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
        assertEquals(View.GONE, view(R.id.shop_car_listview).getVisibility());
    }

    @Test
    public void withoutTokenThePromptShowsAndGoShoppingOpensCategories() {
        // A user map without "token" means the cart never loads, so SHOPCAR_LIST stays null and
        // the prompt shows at once without any wait.
        Database.USER_MAP = new HashMap<>();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, view(R.id.shopcar_noshoping).getVisibility());
        assertEquals(View.GONE, view(R.id.editor_btn).getVisibility());
        assertNull(Database.SHOPCAR_LIST);

        // The prompt's button asks HomeActivity to open the category browser at position 0.
        click(view(R.id.go_shopping));
        Intent categories = shadowOf(home).getNextStartedActivity();
        assertEquals(TypeActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals(0, categories.getIntExtra("position", -1));
    }

    @Test
    public void emptyCartAndUnreachableServerShowThePrompt() throws Exception {
        // User 102's cart comes back empty, so the list hides and SHOPCAR_LIST is an empty list
        // rather than null.
        logInAs("102", "token-102");
        openCart();
        assertEquals(View.GONE, view(R.id.shop_car_listview).getVisibility());
        assertTrue(Database.SHOPCAR_LIST.isEmpty());

        logInAs("101", "token-101");
        // A port with no listener makes the load fail, which also shows the prompt and hides the
        // bottom bar.
        Constant.SERVER_URL = unreachableUrl();
        openCart();
        assertEquals(View.GONE, view(R.id.shopcar_bottom_lay).getVisibility());
    }

    @Test
    public void tapsWhileTheCartReloadsWaitForTheLoad() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        await(() -> ((ListView) view(R.id.shop_car_listview)).getAdapter() != null);
        // The socket accepts connections but never answers, so the reload after the restart hangs
        // while the taps below run.
        try (ServerSocket silent = new ServerSocket(0)) {
            Constant.SERVER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            // Restarting reloads the cart, and SHOPCAR_LIST is null while the new load is pending.
            controller.pause().stop().restart().resume();
            assertNull(Database.SHOPCAR_LIST);

            // Taps made during the load must not break the screen, and two edit toggles bring the
            // button back to "Edit".
            click(view(R.id.shopcar_select_all));
            click(row(0).findViewById(R.id.shopcar_item_check));
            click(view(R.id.editor_btn));
            click(view(R.id.editor_btn));
            assertEquals("Edit", text(R.id.editor_btn_text));
        }
        // Closing the socket ends the hung request, and the failed load then shows the prompt.
        await(() -> view(R.id.shopcar_noshoping).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLineWithAnEmptyJifenIsCountedButNotPriced() throws InterruptedException {
        // User 103 has two lines, and the one with an empty "jifen" adds to the buy count (2) but
        // not to the price (40).
        logInAs("103", "token-103");
        openLoadedCart();
        assertEquals("(2)", text(R.id.shopcar_buy_num));
        assertEquals("¥40.00", text(R.id.shopcar_sum_price));
    }
}
