/*
 * Shows a ranked list of players in a RecyclerView, each row with its rank, username and coin
 * count. The backing list is typed as Object and two view types exist with separate layouts and
 * holders: getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only player rows. Rank comes from the row position, not from the record,
 * so the list's order is the ranking.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.TopPlayersPojo;

import java.util.List;

public class TopPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Example";
    private final int ITEM_TYPE_DATA = 0;
    private final int ITEM_TYPE_AD = 1;
    private final int AD_POSITION = 5;
    private final int AD_POSITION_EVERY_COUNT = 6;


    private int index = 0;
    private Context context;
    private List<Object> topPlayersPojoList;

    public TopPlayersAdapter(Context context, List<Object> topPlayersPojoList) {
        this.context = context;
        this.topPlayersPojoList = topPlayersPojoList;
    }

    /**
     * Looks up a drawable resource id by name in this app's package; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getDrawableName(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of calling size on
        // null.
        if (topPlayersPojoList == null) {
            return 0;
        } else {
            return topPlayersPojoList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only player-row holders are filled; an ad holder keeps its layout as inflated.
        if (holder instanceof TargetViewHolder) {

            TopPlayersAdapter.TargetViewHolder viewHolder = (TopPlayersAdapter.TargetViewHolder) holder;
            // Every entry at a player-row position must be a TopPlayersPojo, otherwise this cast
            // throws ClassCastException.
            TopPlayersPojo topPlayersPojo = (TopPlayersPojo) topPlayersPojoList.get(position);
            // Rank is position plus one, so position 0 shows "1"; appending "" turns the int into
            // text, since setText with a bare int would be read as a string resource id.
            viewHolder.sNo.setText((position + 1) + "");
            viewHolder.sNo.setTypeface(null, Typeface.BOLD);

            viewHolder.name.setText(topPlayersPojo.getUsername());
            viewHolder.name.setTypeface(null, Typeface.BOLD);

            // The coin value is turned into a String before display rather than passed to setText
            // directly.
            viewHolder.winning.setText(String.valueOf(topPlayersPojo.getCoins()));
            viewHolder.winning.setTypeface(null, Typeface.BOLD);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The ad type gets the ad layout and NativeAdViewHolder; every other type gets the player
        // row layout and TargetViewHolder.
        if (viewType == ITEM_TYPE_AD) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_players_native_ad_item, parent, false);
            return new TopPlayersAdapter.NativeAdViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_players_list_item, parent, false);
            return new TopPlayersAdapter.TargetViewHolder(v);
        }
    }

    // Every row is treated as a data row; ad rows are never produced.
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_DATA;
    }

    /**
     * Finds the rank, name and coin TextViews once per inflated row so binding only sets text and
     * typeface.
     */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        TextView sNo;
        TextView name;
        TextView winning;

        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            sNo = (TextView) itemView.findViewById(R.id.sNo);
            name = (TextView) itemView.findViewById(R.id.name);
            winning = (TextView) itemView.findViewById(R.id.winning);


        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdContainer;

        public NativeAdViewHolder(View view) {
            super(view);
            nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_view);
        }
    }

}
