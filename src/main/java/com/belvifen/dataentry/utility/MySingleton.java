package com.belvifen.dataentry.utility;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app. The queue is built on the application context,
 * so it outlives the screen that first asked for it.
 */
public class MySingleton {

    private static MySingleton mInstance;
    private RequestQueue requestQueue;

    private MySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that two threads calling first build only one queue. After that, the context
     * passed in is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    /**
     * The queue is already running, because Volley.newRequestQueue starts it, so the request is
     * dispatched without further calls.
     */
    public <T> void addToRequestque(Request<T> request) {
        requestQueue.add(request);
    }
}
