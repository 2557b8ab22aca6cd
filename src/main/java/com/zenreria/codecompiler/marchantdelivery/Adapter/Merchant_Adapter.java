/*
 * Lists merchants in merchant_list rows, with name, organisation, address, an order count and an
 * amount due, plus a button that opens the dialer on the merchant's number. The amount is not
 * stored; it is worked out from the order count each time a row is bound.
 */
package com.zenreria.codecompiler.marchantdelivery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.marchantdelivery.Model_Class.MERCHANT;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.List;

public class Merchant_Adapter extends RecyclerView.Adapter<Merchant_Adapter.Holder> {
    Context context;
    List<MERCHANT> list;

    public Merchant_Adapter(Context context, List<MERCHANT> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.merchant_list,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.tvName.setText(list.get(position).getName());
        holder.tvOrg.setText(list.get(position).getOrgName());
        holder.tvAddress.setText(list.get(position).getAddress());
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer opens with the merchant's number filled in after "tel:", and the call
                // is placed only if the user confirms it there.
                context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:"+list.get(position).getNumber())));
            }
        });

        // The count is turned into a String because TextView.setText(int) would treat a bare int
        // as a resource id.
        holder.tvOrder.setText(String.valueOf(list.get(position).getOrder()));
        // The amount is the order count times 100, followed by the currency text; for example, 3
        // orders show as "300 টাকা".
        holder.tvPayment.setText(list.get(position).getOrder()*100+" টাকা");


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's views by id once, when the row is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress, tvOrder, tvPaid, tvPayment,tvOrg;
        ImageView ivCall;

        public Holder(@NonNull View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_merName);
            tvAddress = view.findViewById(R.id.tv_merAddress);
            ivCall = view.findViewById(R.id.iv_merNumber);
            tvOrder = view.findViewById(R.id.tv_merOrder);

            tvPayment = view.findViewById(R.id.tv_merPayment);
            tvOrg=view.findViewById(R.id.tv_merOrg);

        }
    }
}
