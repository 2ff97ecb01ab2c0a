/*
 * Binds TransactionPojo items to rows inflated from transaction_adapter_item, with one text view
 * per shown field. The list from the constructor is kept by reference and gives both the row count
 * and the item for each position.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.TransactionPojo;

import java.util.List;

/**
 * One row per transaction: date, remark, type, coins and status, each shown as the server sent it.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    private Context context;
    private List<TransactionPojo> transactionPojoList;

    public TransactionAdapter(List<TransactionPojo> list, Context context) {
        this.transactionPojoList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent without being attached, so RecyclerView decides
        // when it is added.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_adapter_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        TransactionPojo pojo = transactionPojoList.get(i);
        viewHolder.dateTv.setText(pojo.getDate());
        viewHolder.remarkTv.setText(pojo.getRemark());
        viewHolder.typeTv.setText(pojo.getType());
        // getCoins returns a String, so this calls the CharSequence overload. An int here would be
        // read as a string resource id instead. A null field shows as empty text.
        viewHolder.coinsTv.setText(pojo.getCoins());
        viewHolder.statusTv.setText(pojo.getStatus());
    }

    @Override
    public int getItemCount() {
        return transactionPojoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv, remarkTv, typeTv, coinsTv, statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is found once per holder, so onBindViewHolder only has to set text on it.
            dateTv = itemView.findViewById(R.id.txn_date);
            remarkTv = itemView.findViewById(R.id.txn_remark);
            typeTv = itemView.findViewById(R.id.txn_type);
            coinsTv = itemView.findViewById(R.id.txn_coins);
            statusTv = itemView.findViewById(R.id.txn_status);
        }
    }
}
