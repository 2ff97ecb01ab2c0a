package com.belvifen.dataentry.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExtraOperations {

    /**
     * True when the device has an active network that is connected; callers show their own
     * "No internet connection" message otherwise.
     */
    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no default network, for example in airplane mode, getActiveNetworkInfo returns
        // null, and the null check makes that false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
