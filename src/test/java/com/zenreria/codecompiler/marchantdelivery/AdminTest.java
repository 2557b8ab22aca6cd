/*
 * Drives the admin screen after a real launch: two orders, two riders and one merchant are seeded,
 * the app starts signed in as type 2, and the splash leads to Admin_Activity. The helpers scroll
 * the order list to a row before reaching into it and idle after each tap so that database writes
 * settle; stored() then reads the written values back. The tests cover the rules of the stage
 * boxes, rider assignment, row reuse and the merchant list's figures.
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.marchantdelivery.Adapter.Admin_Item_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Admin.Admin_Activity;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM_ADMIN;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class AdminTest extends AppTestBase {
    Admin_Activity admin;

    @Before
    public void openAdmin() {
        // Order a is fresh with price 0; order b costs 200 and is already accepted and on its way.
        store("ORDER/a", order("m1", "Karim", 0, false, false, false));
        store("ORDER/b", order("m2", "Jamal", 200, true, true, false));
        store("RIDER/r1", person("Sumon", "01911111111", "r1"));
        store("RIDER/r2", person("Babu", "01922222222", "r2"));
        Map<String, Object> merchant = person("Rahim", "01712345678", "m1");
        merchant.put("orgName", "Rahim Store");
        merchant.put("address", "Mirpur 10");
        merchant.put("order", 7);
        store("MARCHANT/m1", merchant);
        // Type 2 with the login flag set sends the splash to the admin screen rather than the
        // merchant's.
        signedIn(2, "admin");
        Splash splash = launch();
        idle(2500);
        admin = follow(splash, Admin_Activity.class);
    }

    static Map<String, Object> person(String name, String number, String uid) {
        Map<String, Object> person = new HashMap<>();
        person.put("name", name);
        person.put("number", number);
        person.put("uid", uid);
        return person;
    }

    /** The order's row, scrolled to as a user scrolls the list. */
    View order(int position) {
        RecyclerView list = admin.findViewById(R.id.rv_admin_orders);
        // A row gets a view holder only once it is laid out, so the list is scrolled and idled
        // before the lookup, which would otherwise return null.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    CheckBox box(int position, int id) {
        return order(position).findViewById(id);
    }

    void tap(int position, int id) {
        order(position).findViewById(id).performClick();
        // Lets the click's database write and any toast finish before the test reads them.
        idle(0);
    }

    static ITEM_ADMIN storedOrder(String key) {
        return stored("ORDER/" + key, ITEM_ADMIN.class);
    }

    @Test
    public void adminSeesEveryOrderAndMovesItAlong() {
        assertEquals(2, ((RecyclerView) admin.findViewById(R.id.rv_admin_orders)).getAdapter().getItemCount());
        assertEquals("Karim", HomeTest.text(order(0), R.id.tv_item_customerName));
        // The merchant name and address come from the stored order's own name and address fields:
        // Shop m1 and Market m1.
        assertEquals("Shop m1", HomeTest.text(order(0), R.id.tv_order_merchantName));
        assertEquals("Market m1", HomeTest.text(order(0), R.id.tv_order_address));
        assertEquals(View.GONE, order(0).findViewById(R.id.ly_itemPrice).getVisibility());
        assertEquals("200 টাকা", HomeTest.text(order(1), R.id.tv_item_customerPrice));
        assertTrue(box(1, R.id.cb_item_way).isChecked());

        tap(0, R.id.cb_item_pickUp);
        assertTrue(storedOrder("a").isAccept());
        tap(0, R.id.cb_item_way);
        assertTrue(storedOrder("a").isOnway());
        tap(0, R.id.cb_item_complete);
        assertTrue(storedOrder("a").isDelivered());

        tap(0, R.id.iv_order_cus_call);
        // Karim's number is 01700000005 and m1's marCall is 01800000002, both derived in order().
        assertEquals("tel:01700000005", shadowOf(admin).getNextStartedActivity().getDataString());
        tap(0, R.id.iv_order_call);
        assertEquals("tel:01800000002", shadowOf(admin).getNextStartedActivity().getDataString());
    }

    @Test
    public void boxesFollowTheOrderOfTheStages() {
        // Ticking way before pickUp, or complete before both, is refused with a toast; the box
        // stays unticked and nothing is written.
        tap(0, R.id.cb_item_way);
        assertEquals("প্রথমে অর্ডারটি গ্রহণ করুন", ShadowToast.getTextOfLatestToast());
        tap(0, R.id.cb_item_complete);
        assertEquals("প্রথমে অর্ডারটি গ্রহণ করুন এবং ডেলিভারি করুন", ShadowToast.getTextOfLatestToast());
        assertFalse(box(0, R.id.cb_item_way).isChecked());
        assertFalse(box(0, R.id.cb_item_complete).isChecked());
        assertFalse(storedOrder("a").isOnway());

        tap(0, R.id.cb_item_pickUp);
        tap(0, R.id.cb_item_way);
        tap(0, R.id.cb_item_complete);
        // Unticking way after complete also unticks complete and stores delivered false, while
        // accept stays stored true.
        tap(0, R.id.cb_item_way);
        assertFalse(box(0, R.id.cb_item_complete).isChecked());
        assertFalse(storedOrder("a").isDelivered());
        assertTrue(storedOrder("a").isAccept());

        // On b, tapping complete and then pickUp leaves way unticked and every stored stage false,
        // so removing an earlier stage undoes the later ones.
        tap(1, R.id.cb_item_complete);
        tap(1, R.id.cb_item_pickUp);
        assertFalse(box(1, R.id.cb_item_way).isChecked());
        ITEM_ADMIN b = storedOrder("b");
        assertFalse(b.isAccept() || b.isOnway() || b.isDelivered());
    }

    @Test
    public void aRecycledRowShowsAndWritesOnlyItsOwnOrder() {
        RecyclerView list = admin.findViewById(R.id.rv_admin_orders);
        Admin_Item_Adapter adapter = (Admin_Item_Adapter) list.getAdapter();
        Admin_Item_Adapter.Holder row = (Admin_Item_Adapter.Holder) list.findViewHolderForAdapterPosition(0);
        // Binding row 0's holder to order b and back again must not write b's ticks onto a, and
        // must reset the boxes and price visibility to a's values.
        adapter.bindViewHolder(row, 1);
        ITEM_ADMIN a = storedOrder("a");
        assertFalse(a.isAccept() || a.isOnway());
        adapter.bindViewHolder(row, 0);
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.cb_item_pickUp)).isChecked());
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.cb_item_way)).isChecked());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ly_itemPrice).getVisibility());
        assertTrue(storedOrder("b").isAccept());
    }

    @Test
    public void pickingOffersTheRidersAndAssignsOne() {
        Spinner riders = order(0).findViewById(R.id.sp_item_rider);
        assertEquals(View.GONE, riders.getVisibility());
        tap(0, R.id.cb_item_pickUp);
        assertEquals(View.VISIBLE, riders.getVisibility());
        // Three entries: one ahead of the two riders, so Sumon sits at position 1.
        assertEquals(3, riders.getCount());
        assertEquals("Sumon", riders.getItemAtPosition(1));

        // Choosing a rider hides the spinner, ticks way, and writes the rider onto the order under
        // the keys riderName, riderNunmber and riderUid, spelled as here.
        riders.setSelection(1);
        idle(0);
        assertEquals(View.GONE, riders.getVisibility());
        assertTrue(box(0, R.id.cb_item_way).isChecked());
        assertEquals("Sumon", stored("ORDER/a/riderName", String.class));
        assertEquals("01911111111", stored("ORDER/a/riderNunmber", String.class));
        assertEquals("r1", stored("ORDER/a/riderUid", String.class));
        assertTrue(storedOrder("a").isOnway());
    }

    @Test
    public void merchantsShowTheirOrdersAndDues() {
        // The only merchant is the first child; its order count of 7 is shown with a payment of
        // 700.
        View rahim = ((RecyclerView) admin.findViewById(R.id.rv_admin_merchants)).getChildAt(0);
        assertEquals("Rahim", HomeTest.text(rahim, R.id.tv_merName));
        assertEquals("Rahim Store", HomeTest.text(rahim, R.id.tv_merOrg));
        assertEquals("Mirpur 10", HomeTest.text(rahim, R.id.tv_merAddress));
        assertEquals("7", HomeTest.text(rahim, R.id.tv_merOrder));
        assertEquals("700 টাকা", HomeTest.text(rahim, R.id.tv_merPayment));
        rahim.findViewById(R.id.iv_merNumber).performClick();
        assertEquals("tel:01712345678", shadowOf(admin).getNextStartedActivity().getDataString());
    }
}
