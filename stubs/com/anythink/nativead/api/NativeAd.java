// Stand-in for AnyThink's com.anythink.nativead.api.NativeAd: a placeholder ad (title, text, grey
// icon) that the app's renderer draws; a click on a prepared view calls onAdClicked.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class NativeAd {
    private ATNativeEventListener eventListener;

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "Placeholder ad";
    }

    public Drawable getIconDrawable() {
        return new ColorDrawable(Color.LTGRAY);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View child = renderer.createView(view.getContext());
        view.addView(child);
        renderer.renderAdView(child, this);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View clickView : clickViews) {
            clickView.setClickable(true);
            clickView.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onAdClicked(view, new ATAdInfo());
            });
        }
    }
}
