/*
 * Lists per-date statistics in a RecyclerView. Each row shows a one-based serial number, the date,
 * the total tried count, the amount lost (total debit) and the amount won (total credit).
 * onBindViewHolder reads the StatisticsPojo at the bound position and writes it into the five
 * TextViews that the ViewHolder found once at inflation. Missing debit or credit values are shown
 * as "0" instead of the word null.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.StatisticsPojo;

import java.util.List;

public class MyStatisticsAdapter extends RecyclerView.Adapter<MyStatisticsAdapter.ViewHolder>{
    private Context context;
    private List<StatisticsPojo> statisticsPojoList;
    private int rowCount=0;

    public MyStatisticsAdapter(List<StatisticsPojo> list, Context context) {
        this.statisticsPojoList=list;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stats_list_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final StatisticsPojo pack=statisticsPojoList.get(i);

        // Serial number is position plus one, so the fourth row (position 3) shows "4".
        rowCount=i+1;
        String rowText=""+rowCount;
        viewHolder.sNo.setText(rowText);

        // String.valueOf lets the date and count be shown as text whatever type the model returns.
        viewHolder.dateTv.setText(String.valueOf(pack.getDate()));
        viewHolder.totalTried.setText(String.valueOf(pack.getTotal_count()));
        // String.valueOf turns a null reference into "null". Either a null value or the text
        // "null" therefore displays as 0.
        if(!String.valueOf(pack.getTotal_debit()).equals("null")){
            viewHolder.amountLost.setText(String.valueOf(pack.getTotal_debit()));
        }else {
            viewHolder.amountLost.setText("0");
        }
        if(!String.valueOf(pack.getTotal_credit()).equals("null")){
            viewHolder.amountWon.setText(String.valueOf(pack.getTotal_credit()));
        }else {
            viewHolder.amountWon.setText("0");
        }

    }

    @Override
    public int getItemCount() {
        return statisticsPojoList.size();
    }

    /**
     * Holds the serial, date, tried, lost and won TextViews of one statistics row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView sNo, dateTv, totalTried, amountLost, amountWon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sNo=itemView.findViewById(R.id.tv_id);
            dateTv=itemView.findViewById(R.id.tv_date);
            totalTried=itemView.findViewById(R.id.tv_tied);
            amountLost=itemView.findViewById(R.id.tv_lost);
            amountWon=itemView.findViewById(R.id.tv_win);
        }
    }
}
