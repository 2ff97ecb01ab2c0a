/*
 * Binds a list of referral records to RecyclerView rows, each showing a bold referral date, a
 * display name and a Pending or Success status. onCreateViewHolder inflates the row layout,
 * ViewHolder looks up its three TextViews once, and onBindViewHolder fills them from the record at
 * the given position. The adapter keeps the caller's list reference, so the item count follows
 * that list's current size.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.ReferralPojo;

import java.util.List;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ViewHolder> {

    private int index=0;
    private List<ReferralPojo> referralPojoList;
    private Context context;

    public ReferralAdapter(List<ReferralPojo> referralList, Context context) {
        this.referralPojoList = referralList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return referralPojoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ReferralPojo referralPojo = referralPojoList.get(position);
        holder.date.setText(referralPojo.getRefer_date());
        holder.date.setTypeface(null, Typeface.BOLD);

        // The last name is compared with the literal text "null", so a record whose last name
        // holds that string shows only the first name; fname "Ana" with lname "Lee" shows "Ana
        // Lee".
        if (!referralPojo.getLname().equals("null")) {
            holder.username.setText(referralPojo.getFname() + " " + referralPojo.getLname());
        } else {
            holder.username.setText(referralPojo.getFname());
        }
        holder.username.setTypeface(null, Typeface.BOLD);
        // Only the status string "0" reads Pending; any other value, such as "1" or "2", shows
        // Success.
        if (referralPojo.getRefer_status().equals("0")) {
            holder.status.setText("Pending");
            holder.status.setTypeface(null, Typeface.BOLD);
        } else {
            holder.status.setText("Success");
            holder.status.setTypeface(null, Typeface.BOLD);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, while attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_list_item, parent, false);
        return new
                ViewHolder(v);
    }

    /**
     * Caches the row's views at creation so each bind sets text without searching the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView username;
        TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            username = itemView.findViewById(R.id.username);
            status = (TextView) itemView.findViewById(R.id.status);

        }
    }
}
