/*
 * Binds ITEM orders to the same item_list layout as the admin list, read-only. Each row shows the
 * order and merchant details, sets the three status boxes from the order's accept, on-the-way and
 * delivered flags, wires the customer dial button and shows or hides the price row. No box
 * listeners are attached here, so ticking a box in this list sends nothing to the database.
 */
package com.zenreria.codecompiler.marchantdelivery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.List;

public class Item_Adapter extends RecyclerView.Adapter<Item_Adapter.Holder> {
    Context context;
    List<ITEM> list ;
    /**
     * The list is kept by reference, so getItemCount and the dial click read whatever it holds at
     * that moment.
     */
    public Item_Adapter(Context context,List<ITEM> list) {
        this.context=context;
        this.list=list;
    }
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list,parent,false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder,int position) {
        holder.tvDate.setText(list.get(position).getDate());
        holder.tvName.setText(list.get(position).getCusname());
        holder.tvAddress.setText(list.get(position).getCusaddress());
        holder.tvDetails.setText(list.get(position).getDescription());
        holder.tvMarchantName.setText(list.get(position).getName());
        holder.tvMerAddress.setText(list.get(position).getAddress());


        // A recycled view's boxes are cleared first, so only this order's true flags check them.
        holder.cbPick.setChecked(false);
        holder.cbWay.setChecked(false);
        holder.cbComplete.setChecked(false);
        if (list.get(position).isAccept()){
            holder.cbPick.setChecked(true);

        }
        if (list.get(position).isOnway()){
            holder.cbWay.setChecked(true);
            // An order already on the way gets a box that a tap can't change.
            holder.cbWay.setClickable(false);

        }
        if (list.get(position).isDelivered()){
            holder.cbComplete.setChecked(true);

        }

        holder.cusCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer opens with the customer's number filled in after "tel:", and the call
                // is placed only if the user confirms it there.
                context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:"+list.get(position).getNumber())));

            }
        });


        // Only a positive price shows the row. For example, 150 shows as "150 টাকা", while 0 or a
        // negative price hides the row.
        if (list.get(position).getPrice()>0){
            holder.lyPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(list.get(position).getPrice()+" টাকা");
        }
        else holder.lyPrice.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's views by id once, when the row is inflated.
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


        }
    }
}
