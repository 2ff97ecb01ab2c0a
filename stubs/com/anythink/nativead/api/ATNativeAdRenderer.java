// Stand-in for AnyThink's com.anythink.nativead.api.ATNativeAdRenderer: the app's builder of a native ad's view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    View createView(Context context);

    void renderAdView(View view, NativeAd ad);
}
