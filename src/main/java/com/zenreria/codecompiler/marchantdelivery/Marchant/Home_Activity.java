/*
 * Shows the signed-in merchant only their own orders. onCreate reads the uid that sign-in stored
 * under UID in the Login preferences and attaches an Item_Adapter over the orders list. It then
 * reads ORDER once, keeps each order whose uid equals that uid, and notifies the adapter once the
 * filtered list is complete.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Adapter.Item_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's screen: the orders under ORDER whose uid is the signed-in merchant's.
 */
public class Home_Activity extends AppCompatActivity {
    List<ITEM> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Defaults to an empty string when no UID has been stored, which keeps uid non-null for
        // the comparison below.
        final String uid = getSharedPreferences("Login", MODE_PRIVATE).getString("UID", "");
        RecyclerView rvOrders = findViewById(R.id.rv_home_orders);
        final Item_Adapter adapter = new Item_Adapter(this, orders);
        rvOrders.setAdapter(adapter);

        FirebaseDatabase.getInstance().getReference().child("ORDER")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cleared so the list holds only this read's matches.
                        orders.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            ITEM item = child.getValue(ITEM.class);
                            // Called on uid rather than on the order's field, so an order stored
                            // without a uid is skipped instead of throwing. With orders for m1, m2
                            // and m1 and a uid of m1, two rows remain.
                            if (uid.equals(item.getUid())) {
                                orders.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(Home_Activity.this, "" + databaseError, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
