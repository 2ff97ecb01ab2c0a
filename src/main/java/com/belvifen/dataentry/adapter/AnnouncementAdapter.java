/*
 * Builds the pages of a ViewPager slider from a list of NotificationPojo items, one page per item
 * showing its title. instantiateItem inflates and attaches each page, then returns the page view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * the same view from the container. Tapping any page opens NotificationActivity, which is the same
 * screen for every item.
 */
package com.belvifen.dataentry.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.model.NotificationPojo;

import java.util.List;

public class AnnouncementAdapter extends PagerAdapter {

    // Declare Variables
    private Context context;
    private List<NotificationPojo> announceList;
    /**
     * Fetched again from the context on every instantiateItem call, then used to inflate that
     * page.
     */
    private LayoutInflater layoutInflater;

    public AnnouncementAdapter(List<NotificationPojo> nList, Context context) {
        this.announceList = nList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return announceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the page is attached to the container by hand further down.
        View view = layoutInflater.inflate(R.layout.announcement_slider_item, null);

        // Get the position
        NotificationPojo nPojo = announceList.get(position);

        // Locate the views in the slider item
        TextView titleText = view.findViewById(R.id.tv_title);
        LinearLayout singleLayout = view.findViewById(R.id.singleLayout);

        // Capture position and set to the TextViews
        titleText.setText(nPojo.getTitle());

        singleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotificationActivity.class);
                // NEW_TASK lets the stored context start the activity even when that context is
                // not itself an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // PagerAdapter requires instantiateItem to attach the page. The returned view is the key
        // that destroyItem later casts back and removes.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the slider item from the ViewPager
        container.removeView((View) object);

    }
}
