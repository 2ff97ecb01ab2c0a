/*
 * Binds referral leaderboard rows into a RecyclerView, each showing a one-based rank, the
 * entrant's name and their coins, all in bold. onCreateViewHolder inflates the row layout, and
 * ViewHolder caches its three TextViews. onBindViewHolder fills those views from the list entry at
 * the bound position. The rank comes from the row's position, not from the data, so the list must
 * already be in ranking order.
 */
package com.belvifen.dataentry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.LeaderboardReferPojo;

import java.util.List;

public class LeaderboardReferAdapter extends RecyclerView.Adapter<LeaderboardReferAdapter.ViewHolder> {
    private Context context;
    private List<LeaderboardReferPojo> leaderboardPojoList;
    private int rowCount = 0;


    public LeaderboardReferAdapter(List<LeaderboardReferPojo> lpList, Context context) {
        this.leaderboardPojoList = lpList;
        this.context = context;
    }


    @NonNull
    @Override
    public LeaderboardReferAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_list_refer, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderboardReferPojo lPojo = leaderboardPojoList.get(position);

        // Ranks start at one: position 0 shows "1" and position 9 shows "10". The field only
        // carries this value within the current call.
        rowCount = position + 1;
        String rowText = "" + rowCount;
        holder.sNo.setText(rowText);
        holder.sNo.setTypeface(null, Typeface.BOLD);

        // A last name stored as the text "null" counts as absent, so only the first name shows.
        // Otherwise the first and last names are joined by a single space.
        if (!lPojo.getLast_name().equals("null")) {
            holder.name.setText(lPojo.getFirst_name() + " " + lPojo.getLast_name());
        } else {
            holder.name.setText(lPojo.getFirst_name());
        }
        holder.name.setTypeface(null, Typeface.BOLD);

        String coins = lPojo.getCoins();
        holder.winning.setText(coins);
        holder.winning.setTypeface(null, Typeface.BOLD);

    }

    @Override
    public int getItemCount() {
        return leaderboardPojoList.size();
    }

    /**
     * Inner class holding the rank, name and coin TextViews, which are looked up once per inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sNo;
        TextView name;
        TextView winning;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            sNo = itemView.findViewById(R.id.tv_id);
            winning = itemView.findViewById(R.id.tv_winning);
        }
    }
}
