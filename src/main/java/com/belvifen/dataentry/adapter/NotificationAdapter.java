/*
 * Binds a list of NotificationPojo to rows inflated from notification_list_item, putting each
 * item's title and description in two text views. The list given to the constructor is kept by
 * reference, so its size is the row count and row i shows element i.
 */
package com.belvifen.dataentry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.model.NotificationPojo;

import java.util.List;

/**
 * One row per announcement in the notification list: its title and its text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private List<NotificationPojo> notificationList;

    public NotificationAdapter(List<NotificationPojo> list) {
        this.notificationList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        NotificationPojo pojo = notificationList.get(i);
        viewHolder.titleTv.setText(pojo.getTitle());
        viewHolder.descriptionTv.setText(pojo.getDescription());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, descriptionTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused as rows are recycled.
            titleTv = itemView.findViewById(R.id.tv_title);
            descriptionTv = itemView.findViewById(R.id.tv_description);
        }
    }
}
