/*
 * Wraps a reward video placement and an interstitial placement of the AnyThink SDK for one
 * activity, gated by the closeAd and activeKey fields of Settings. A show call either shows a
 * ready ad at once or starts a load and sets a flag, and the load callback reads that flag to show
 * the ad when it arrives. The reward video keeps the caller's callback in adCloseListener until
 * the video closes or its load fails. While that field is set, further reward requests are
 * answered at once.
 */
package app.startup

import android.app.Activity
import android.text.TextUtils

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

import app.prefs.Settings
import app.repo.RepositoryManager
import app.util.AppLog

/**
 * Loads a reward video and an interstitial for this activity at construction and reloads each
 * after it closes. Both show calls do nothing when closeAd is set or activeKey is non-empty.
 */
class AdManager(private val activity: Activity) {

    /**
     * Fetched from the singleton registry at construction, so the first use can create
     * RepositoryManager and the Settings object inside it.
     */
    private val preRepository = RepositoryManager.getInstance().getRepository(Settings::class.java)
    private val rewardVideoAd = ATRewardVideoAd(activity, KEY_REWARD_VIDEO)
    private val interstitialAd = ATInterstitial(activity, KEY_INTERSTITIAL)
    /**
     * Holds the pending reward caller's callback, and non-null means a video flow is under way.
     */
    private var adCloseListener: (() -> Unit)? = null

    @Volatile
    private var showVideoWhenLoaded = false

    @Volatile
    private var showInterWhenLoaded = false

    private companion object {
        const val TAG = "AdManager"
        const val KEY_REWARD_VIDEO = "YOUR_REWARD_VIDEO_PLACEMENT_ID"
        const val KEY_INTERSTITIAL = "YOUR_INTERSTITIAL_PLACEMENT_ID"
    }

    init {
        rewardVideoAd.setAdListener(object : ATRewardVideoListener {
            override fun onReward(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onReward__激励视频下发, " + atAdInfo.toString())
            }

            override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onRewardedVideoAdClosed__激励视频广告关闭")
                // The listener runs and is cleared before the reload, so the next showRewardVideo
                // is accepted and finds a fresh ad already loading.
                adCloseListener?.invoke()
                adCloseListener = null
                rewardVideoAd.load()
            }

            // A show waiting on this load runs its listener now and clears it, as a close would,
            // so the caller's flow goes on and later videos are not turned away.
            override fun onRewardedVideoAdFailed(adError: AdError?) {
                AppLog.d(TAG, "广告加载失败回调__" + adError?.printStackTrace())
                if (showVideoWhenLoaded) {
                    showVideoWhenLoaded = false
                    adCloseListener?.invoke()
                    adCloseListener = null
                }
            }

            override fun onRewardedVideoAdLoaded() {
                AppLog.d(TAG, "广告加载成功回调_" + Thread.currentThread().name)
                // The flag is cleared before showing, so a later load, such as the reload after a
                // close, does not show a video nobody requested.
                if (showVideoWhenLoaded){
                    showVideoWhenLoaded = false
                    rewardVideoAd.show(activity)
                }
            }

            override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "广告点击")
            }

            override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "广告播放结束")
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onRewardedVideoAdPlayFailed__广告播放失败，" + adError?.printStackTrace())
            }

            override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "广告刷新回调")
            }
        })
        // Preloads right away so that a later show usually finds isAdReady true and shows at once.
        rewardVideoAd.load()

        interstitialAd.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onInterstitialAdClicked_$atAdInfo")
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onInterstitialAdClose_$atAdInfo")
                // The interstitial carries no caller callback, so a close only starts the next
                // load.
                interstitialAd.load()
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                AppLog.d(TAG, "onInterstitialAdLoadFail_" + adError?.printStackTrace())
            }

            override fun onInterstitialAdLoaded() {
                AppLog.d(TAG, "onInterstitialAdLoaded")
                // This is the deferred half of showInterstitial: the ad shows here only if a show
                // arrived while nothing was ready.
                if (showInterWhenLoaded){
                    showInterWhenLoaded = false
                    interstitialAd.show(activity)
                }
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onInterstitialAdShow_$atAdInfo")
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onInterstitialAdVideoEnd_$atAdInfo")
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                AppLog.d(TAG, "onInterstitialAdVideoError_" + adError?.printStackTrace())
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                AppLog.d(TAG, "onInterstitialAdVideoStart_$atAdInfo")
            }

        })
        interstitialAd.load()
    }

    fun showInterstitial() {
        if (preRepository.closeAd) return
        if (!TextUtils.isEmpty(preRepository.activeKey)) {
            AppLog.d(TAG, "showInter check activeKey exists")
            return
        }
        // For example, calling this right after construction, before the first load completes,
        // starts another load and sets the flag; the loaded callback then shows the ad.
        if (interstitialAd.isAdReady) {
            interstitialAd.show(activity)
        } else {
            interstitialAd.load()
            showInterWhenLoaded = true
        }
    }

    /**
     * The listener always runs: at once when ads are off, a key exists or another video is
     * pending, otherwise when the video closes or its load fails.
     */
    fun showRewardVideo(adCloseListener: () -> Unit) {
        if (preRepository.closeAd) {
            adCloseListener()
            return
        }
        if (!TextUtils.isEmpty(preRepository.activeKey)) {
            AppLog.d(TAG, "showVideo check activeKey exists")
            adCloseListener()
            return
        }
        // The new callback runs at once and the stored one is kept, so the earlier caller still
        // hears from the video already under way.
        if (this.adCloseListener != null) {
            AppLog.d(TAG, "showVideo adCloseListener exists,return")
            adCloseListener()
            return
        }
        // Stored before show or load so that the close or failure callback finds it, whichever
        // path follows.
        this.adCloseListener = adCloseListener
        if (rewardVideoAd.isAdReady) {
            rewardVideoAd.show(activity)
        } else {
            rewardVideoAd.load()
            showVideoWhenLoaded = true
        }
    }

}
