/*
 * Stand-in for the AnyThink (TopOn) ad SDK's entry class, which is not served. It only logs the
 * calls the app makes; there is no ad network behind it.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking");
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId);
    }

    public static void setPersonalizedAdStatus(int status) {
        Log.i(TAG, "setPersonalizedAdStatus " + status);
    }
}
