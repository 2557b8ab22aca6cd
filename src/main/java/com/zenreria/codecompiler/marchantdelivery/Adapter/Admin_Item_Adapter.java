/*
 * Binds each admin-side order to a row of item_list, showing customer and merchant details, two
 * dial buttons and three status boxes for accepted, on the way and delivered. Ticking a box writes
 * the matching flag under ORDER/<key> in Firebase Realtime Database. The box listeners keep an
 * order: on the way needs accepted, delivered needs both, and unticking an earlier box clears the
 * later ones. Ticking accepted opens a rider spinner through selectRider, and picking a rider
 * stores that rider on the order and marks it on the way. The rider name list is one field shared
 * by all rows and rebuilt each time a spinner opens.
 */
package com.zenreria.codecompiler.marchantdelivery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM_ADMIN;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.RIDER;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.ArrayList;
import java.util.List;

public class Admin_Item_Adapter extends RecyclerView.Adapter<Admin_Item_Adapter.Holder> {
    Context context;
    List<ITEM_ADMIN> list ;
    List<RIDER> riderList;
    /**
     * Spinner entries: index 0 is the prompt text, then one name per riderList entry in the same
     * order, so spinner position p maps to riderList index p-1.
     */
    List<String> rider=new ArrayList<>();

    /**
     * Both lists are kept by reference; getItemCount and the listeners read them on each call, so
     * later changes by the caller are what they see.
     */
    public Admin_Item_Adapter(Context context,List<ITEM_ADMIN> list,List<RIDER> riderList) {
        this.context=context;
        this.list=list;
        this.riderList=riderList;

    }
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list,parent,false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder,int position) {


        // Holders are recycled, so the previous row's box listeners are dropped before the boxes
        // are cleared, and clickability and visibility are restored, before this row's flags can
        // check the boxes and lock the way box again.
        holder.cbPick.setOnCheckedChangeListener(null);
        holder.cbWay.setOnCheckedChangeListener(null);
        holder.cbComplete.setOnCheckedChangeListener(null);
        holder.cbPick.setChecked(false);
        holder.cbWay.setChecked(false);
        holder.cbComplete.setChecked(false);
        holder.cbPick.setClickable(true);
        holder.cbWay.setClickable(true);
        holder.cbComplete.setClickable(true);
        holder.layout.setVisibility(View.VISIBLE);
        holder.marCall.setVisibility(View.VISIBLE);



        holder.tvDate.setText(list.get(position).getDate());
        holder.tvName.setText(list.get(position).getCusname());
        holder.tvAddress.setText(list.get(position).getCusaddress());
        holder.tvDetails.setText(list.get(position).getDescription());
        holder.tvMarchantName.setText(list.get(position).getName());
        holder.tvMerAddress.setText(list.get(position).getAddress());

        // These setChecked calls write nothing to the database, because the old listeners were
        // removed above and this row's listeners are set only further down.
        if (list.get(position).isAccept()){
            holder.cbPick.setChecked(true);

        }
        if (list.get(position).isOnway()){
            holder.cbWay.setChecked(true);
            // A stored on-the-way flag makes the box not clickable, so a tap can't untick it.
            // Unticking accepted still clears it, because setChecked works whatever the clickable
            // state.
            holder.cbWay.setClickable(false);


        }
        if (list.get(position).isDelivered()){
            holder.cbComplete.setChecked(true);


        }

        holder.cusCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, and the call is placed
                // only if the user confirms it there.
                context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:"+list.get(position).getNumber())));

            }
        });

        holder.marCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:"+list.get(position).getMarCall())));

            }
        });


        holder.cbPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking accepted writes accept=true and shows the rider spinner; on the way is
                // set later, when a rider is picked. Unticking resets accept, onway and delivered
                // to false and unticks the two later boxes. If the way box was ticked, its
                // listener then runs with accepted already unticked and so takes its toast branch.
                if (buttonView.isChecked()){
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("accept").setValue(true);
                    selectRider(holder, position);

                }else{
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("accept").setValue(false);
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("onway").setValue(false);
                    holder.cbWay.setChecked(false);
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("delivered").setValue(false);
                    holder.cbComplete.setChecked(false);
                }
            }
        });
        holder.cbWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The way box only counts while accepted is ticked. Otherwise it is unticked
                // again, and the listener runs once more. That second pass stops because
                // setChecked(false) on an unticked box changes nothing and fires no further call.
                if(holder.cbPick.isChecked()){
                if (buttonView.isChecked()){
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("onway").setValue(true);

                }else{
                    // Unticking on the way also clears delivered, both in the database and on the
                    // box.
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("onway").setValue(false);
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("delivered").setValue(false);
                    holder.cbComplete.setChecked(false);
                }}
                else {
                    holder.cbWay.setChecked(false);
                    Toast.makeText(context,"প্রথমে অর্ডারটি গ্রহণ করুন",Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.cbComplete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Delivered needs both earlier boxes ticked; otherwise the tick is undone and a
                // toast asks for the earlier steps first.
                if(holder.cbPick.isChecked()&&holder.cbWay.isChecked()) {
                    if (buttonView.isChecked()) {
                        FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("delivered").setValue(true);

                    } else {
                        FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("delivered").setValue(false);
                    }
                }
                else {
                    holder.cbComplete.setChecked(false);
                    Toast.makeText(context, "প্রথমে অর্ডারটি গ্রহণ করুন এবং ডেলিভারি করুন", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The price row is shown only for a positive price and hidden for zero or a negative price.
        if (list.get(position).getPrice()>0){
            holder.lyPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(list.get(position).getPrice()+" টাকা");
        }
        else holder.lyPrice.setVisibility(View.GONE);

    }

    /**
     * Clears and refills the shared rider list, then puts the prompt first so the spinner starts
     * on it.
     */
    private void selectRider(Holder holder, int position) {
        rider.clear();
        rider.add("রাইডার নির্বাচন করুন");
        for (RIDER r : riderList){
            rider.add(r.getName());
        }
        holder.spRider.setVisibility(View.VISIBLE);
        ArrayAdapter adapter=new ArrayAdapter(context,R.layout.spinner_layout,rider);
        holder.spRider.setAdapter(adapter);
        // A selection of the prompt at index 0 is ignored by the equals check, so only a real
        // rider choice writes anything.
        holder.spRider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Example: riderList holds A and B, so rider is [prompt, A, B]; choosing pos 2
                // writes riderList.get(1), which is B. Ticking the way box fires its listener,
                // which writes onway=true because accepted is ticked; the last write below sets
                // the same value again.
                if (!rider.get(pos).equals("রাইডার নির্বাচন করুন")){
                    holder.spRider.setVisibility(View.GONE);
                    holder.cbWay.setChecked(true);
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("riderName").setValue(riderList.get(pos-1).getName());
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("riderNunmber").setValue(riderList.get(pos-1).getNumber());
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("riderUid").setValue(riderList.get(pos-1).getUid());
                    FirebaseDatabase.getInstance().getReference().child("ORDER").child(list.get(position).getKey()).child("onway").setValue(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is returned for every position, so all rows use the one layout inflated
        // in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Looks each row's views up by id once, when the row is inflated, so binding a recycled row
     * needs no further lookups.
     */
    public class Holder extends RecyclerView.ViewHolder{

        TextView tvDate, tvName, tvAddress, tvDetails,tvMarchantName,tvPrice,tvMerAddress;
        CheckBox cbPick,cbWay,cbComplete;
        Spinner spRider;
        TextView tvRider;
        LinearLayout layRider,lyPrice;
        ImageView marCall,cusCall;LinearLayout layout;



        public Holder(@NonNull View view) {
            super(view);

            tvDate = view.findViewById(R.id.tv_list_date);
            tvName = view.findViewById(R.id.tv_item_customerName);
            tvAddress = view.findViewById(R.id.tv_item_customerAddress);
            tvDetails= view.findViewById(R.id.tv_item_customerDetails);
            cbPick = view.findViewById(R.id.cb_item_pickUp);
            cbWay = view.findViewById(R.id.cb_item_way);
            cbComplete=view.findViewById(R.id.cb_item_complete);
            tvMarchantName=view.findViewById(R.id.tv_order_merchantName);
            marCall=view.findViewById(R.id.iv_order_call);
            cusCall=view.findViewById(R.id.iv_order_cus_call);
            layout=view.findViewById(R.id.ly_admin_order);
            tvPrice=view.findViewById(R.id.tv_item_customerPrice);
            lyPrice=view.findViewById(R.id.ly_itemPrice);
            tvMerAddress=view.findViewById(R.id.tv_order_address);
            spRider=view.findViewById(R.id.sp_item_rider);






        }
    }
}
