// Stand-in for AnyThink's com.anythink.interstitial.api.ATInterstitial: load() makes a placeholder
// ad ready, show() reports it shown and closed; callbacks run on the main thread, no network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(new ATAdInfo());
            listener.onInterstitialAdClose(new ATAdInfo());
        });
    }
}
