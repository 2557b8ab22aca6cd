/*
 * Shows the admin two lists filled from the database: orders from ORDER, with riders from RIDER
 * offered on each order row, and merchants from MARCHANT. onCreate builds both adapters over the
 * three list fields, then starts three one-time reads through read(). Each read refills its list
 * and then notifies the adapter that shows it. The reads may finish in any order, and the order
 * adapter is given both the orders and the riders, so it is notified when either list arrives.
 */
package com.zenreria.codecompiler.marchantdelivery.Admin;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Adapter.Admin_Item_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Adapter.Merchant_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM_ADMIN;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.MERCHANT;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.RIDER;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin's screen: every order, with its boxes and rider choice, and every merchant.
 */
public class Admin_Activity extends AppCompatActivity {
    /**
     * Handed to the order adapter in onCreate; read() clears and refills this same list rather
     * than assigning a new one, so the adapter and the field stay paired.
     */
    List<ITEM_ADMIN> orders = new ArrayList<>();
    /**
     * Rider choices for the order rows; filled from RIDER and announced through the order adapter,
     * since it has no adapter of its own.
     */
    List<RIDER> riders = new ArrayList<>();
    List<MERCHANT> merchants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        RecyclerView rvOrders = findViewById(R.id.rv_admin_orders);
        RecyclerView rvMerchants = findViewById(R.id.rv_admin_merchants);
        Admin_Item_Adapter orderAdapter = new Admin_Item_Adapter(this, orders, riders);
        Merchant_Adapter merchantAdapter = new Merchant_Adapter(this, merchants);
        rvOrders.setAdapter(orderAdapter);
        rvMerchants.setAdapter(merchantAdapter);

        read("ORDER", ITEM_ADMIN.class, orders, orderAdapter);
        read("RIDER", RIDER.class, riders, orderAdapter);
        read("MARCHANT", MERCHANT.class, merchants, merchantAdapter);
    }

    /**
     * Reads every child of path once into list. An order also keeps its key under ORDER, which
     * its boxes write to.
     */
    private <T> void read(String path, final Class<T> type, final List<T> list, final RecyclerView.Adapter<?> adapter) {
        FirebaseDatabase.getInstance().getReference().child(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cleared first so the list ends up holding exactly the snapshot's
                        // children, in the snapshot's order.
                        list.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            T value = child.getValue(type);
                            // An order's key is its child name, not a stored field, so it is
                            // copied in here: ORDER/a yields key "a". Riders and merchants skip
                            // this step.
                            if (value instanceof ITEM_ADMIN) {
                                ((ITEM_ADMIN) value).setKey(child.getKey());
                            }
                            list.add(value);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On failure the list keeps its earlier contents, and the error's text is
                        // shown in a long toast.
                        Toast.makeText(Admin_Activity.this, "" + databaseError, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
