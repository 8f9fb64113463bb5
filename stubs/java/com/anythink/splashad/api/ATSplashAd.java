/*
 * Stand-in for the AnyThink (TopOn) ad SDK's splash ad, which is not served. A load always
 * succeeds (not timed out); a show plays an empty ad at once and adds no view to the container.
 * Callbacks arrive on the main looper: loaded after loadAd(); shown, then dismissed after show().
 * After onDestory() no callback is delivered.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
        Log.d("ATSplashAd", "checkSplashDefaultConfigList " + placementId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.d("ATSplashAd", "setLocalExtra " + localExtra);
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) return;
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }

    public void onDestory() {
        listener = null;
    }
}
