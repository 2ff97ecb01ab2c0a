/*
 * Fills a RecyclerView with reward leaderboard rows, each showing the entrant's place, name and
 * reward points in bold. onCreateViewHolder inflates the reward row layout, and the ViewHolder
 * finds its three TextViews once. onBindViewHolder then writes the entry at the bound position
 * into them. Place numbers are derived from list position, so the order of the supplied list
 * decides who appears first and with which number.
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
import com.belvifen.dataentry.model.LeaderboardRewardPojo;

import java.util.List;

public class LeaderboardRewardAdapter extends RecyclerView.Adapter<LeaderboardRewardAdapter.ViewHolder> {
    private Context context;
    private List<LeaderboardRewardPojo> leaderboardPojoList;
    private int rowCount = 0;

    public LeaderboardRewardAdapter(List<LeaderboardRewardPojo> lpList, Context context) {
        this.leaderboardPojoList = lpList;
        this.context = context;
    }

    @NonNull
    @Override
    public LeaderboardRewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_list_reward, parent, false);
        return new LeaderboardRewardAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LeaderboardRewardAdapter.ViewHolder holder, int position) {
        LeaderboardRewardPojo lPojo = leaderboardPojoList.get(position);

        // One-based place taken from the position: position 0 shows "1" and position 2 shows "3".
        // The field is rewritten on every bind.
        rowCount = position + 1;
        String rowText = "" + rowCount;
        holder.sNo.setText(rowText);
        holder.sNo.setTypeface(null, Typeface.BOLD);

        // The literal string "null" in the last name is treated as no last name, and the row shows
        // the first name alone.
        if (!lPojo.getLast_name().equals("null")) {
            holder.name.setText(lPojo.getFirst_name() + " " + lPojo.getLast_name());
        } else {
            holder.name.setText(lPojo.getFirst_name());
        }
        holder.name.setTypeface(null, Typeface.BOLD);

        // Reward points are shown exactly as the string the model holds, with no formatting or
        // unit.
        String amount = lPojo.getReward_points();
        holder.winning.setText(amount);
        holder.winning.setTypeface(null, Typeface.BOLD);

    }

    @Override
    public int getItemCount() {
        return leaderboardPojoList.size();
    }

    /**
     * Caches the place, name and points views of one reward row so binding does not search the
     * layout again.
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
