/*
 * Checks the merchant screen end to end: three orders are stored, two of them for m1, and signing
 * in as m1 must show just those two rows with their fields, boxes, price visibility and dial
 * intent. It then binds Karim's row to Jamal's position to check that a reused row shows only the
 * new order's state. text() reads a TextView's text and is also used by the admin tests.
 */
package com.zenreria.codecompiler.marchantdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.marchantdelivery.Adapter.Item_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Marchant.Home_Activity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void merchantSeesOnlyTheirOrders() {
        store("ORDER/o1", order("m1", "Karim", 150, true, true, false));
        store("ORDER/o2", order("m2", "Other", 90, true, false, false));
        store("ORDER/o3", order("m1", "Jamal", 0, false, false, false));
        signedIn(1, "m1");
        Splash splash = launch();
        // Passes the splash delay so the splash has started the next screen.
        idle(2500);
        Home_Activity home = follow(splash, Home_Activity.class);

        RecyclerView list = home.findViewById(R.id.rv_home_orders);
        // getChildCount counts laid-out rows; two short rows are both on screen, so this equals
        // the filtered count.
        assertEquals(2, list.getChildCount());
        View karim = list.getChildAt(0);
        assertEquals("12/12/2026", text(karim, R.id.tv_list_date));
        assertEquals("Karim", text(karim, R.id.tv_item_customerName));
        assertEquals("Karim Road", text(karim, R.id.tv_item_customerAddress));
        assertEquals("Parcel of Karim", text(karim, R.id.tv_item_customerDetails));
        // Price 150 is nonzero, so its row is visible; Jamal's price of 0 hides it.
        assertEquals(View.VISIBLE, karim.findViewById(R.id.ly_itemPrice).getVisibility());
        assertEquals("150 টাকা", text(karim, R.id.tv_item_customerPrice));
        assertTrue(((CheckBox) karim.findViewById(R.id.cb_item_pickUp)).isChecked());
        assertTrue(((CheckBox) karim.findViewById(R.id.cb_item_way)).isChecked());
        assertFalse(((CheckBox) karim.findViewById(R.id.cb_item_complete)).isChecked());

        View jamal = list.getChildAt(1);
        assertEquals("Jamal", text(jamal, R.id.tv_item_customerName));
        assertEquals(View.GONE, jamal.findViewById(R.id.ly_itemPrice).getVisibility());
        assertFalse(((CheckBox) jamal.findViewById(R.id.cb_item_pickUp)).isChecked());

        karim.findViewById(R.id.iv_order_cus_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Karim has five letters, so order() gave the customer number 01700000005.
        assertEquals("tel:01700000005", dial.getDataString());

        ((Item_Adapter) list.getAdapter()).bindViewHolder((Item_Adapter.Holder) list.getChildViewHolder(karim), 1);
        // After rebinding to Jamal's order, the boxes and price row match Jamal rather than what
        // Karim's binding left.
        assertFalse(((CheckBox) karim.findViewById(R.id.cb_item_pickUp)).isChecked());
        assertFalse(((CheckBox) karim.findViewById(R.id.cb_item_way)).isChecked());
        assertEquals(View.GONE, karim.findViewById(R.id.ly_itemPrice).getVisibility());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
