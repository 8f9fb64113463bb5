/*
 * Stand-in for the TalkingData analytics SDK, which is not served. It reports nothing anywhere:
 * each event the app sends is written to the log under the tag "TCAgent".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }

    public static void onLogin(String profileId, TDProfile.ProfileType type, String name) {
        Log.i(TAG, "onLogin " + profileId + " " + type + " " + name);
    }

    public static void onPlaceOrder(String orderId, int amount, String currency) {
        Log.i(TAG, "onPlaceOrder " + orderId + " " + amount + " " + currency);
    }

    public static void onOrderPaySucc(String orderId, int amount, String currency, String payType) {
        Log.i(TAG, "onOrderPaySucc " + orderId + " " + amount + " " + currency + " " + payType);
    }
}
