package com.belvifen.dataentry.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.belvifen.dataentry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a TopOn native ad into its own layout: title, text and icon. The views filled here are
 * the ones that take the ad's clicks, so getClickView() is only complete after renderAdView.
 */
public class TopOnNativeRender implements ATNativeAdRenderer {

    private Context mContext;
    private List<View> mClickView = new ArrayList<>();

    public TopOnNativeRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context) {
        // Inflates with the constructor's context rather than the one passed in. There is no
        // parent, so root layout params from the XML are dropped.
        return LayoutInflater.from(mContext).inflate(R.layout.top_on_native_render, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        // Cleared first so that rendering a second ad does not leave the earlier ad's views in the
        // list, which would grow by three per render.
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        ImageView iconView = view.findViewById(R.id.native_ad_icon);

        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescriptionText());
        iconView.setImageDrawable(ad.getIconDrawable());

        mClickView.add(titleView);
        mClickView.add(descView);
        mClickView.add(iconView);
    }

    /**
     * Returns the live list, so the next renderAdView changes what a caller already holds.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
