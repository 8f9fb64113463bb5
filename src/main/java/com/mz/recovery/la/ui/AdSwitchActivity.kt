/*
 * Screen with one personalized-ad switch kept in step with the stored Settings flag and the ATSDK
 * personalization status. onCreate first sets up the status bar, the back button and the row
 * listener, then copies the stored flag into the switch and the SDK. Each tap on the row flips the
 * flag, the switch and the SDK status together. Views are looked up through a map cache.
 */
package com.mz.recovery.la.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView

import com.anythink.core.api.ATSDK
import com.mz.recovery.la.R
import com.mz.recovery.la.base.BaseCompatActivity
import app.prefs.Settings
import app.repo.RepositoryManager

import com.gyf.immersionbar.ImmersionBar

class AdSwitchActivity : BaseCompatActivity() {

    /**
     * Resolved on first access, which happens in onCreate.
     */
    private val adConfig by lazy {
        RepositoryManager.getInstance().getRepository(Settings::class.java)
    }

    /**
     * 根据广告标志位，设置广告的个性化展示状态
     */
    private fun updatePersonalizedAdStatus() {
        if (adConfig.isPersonalizedAdEnabled()) {
            // 个性化广告
            ATSDK.setPersonalizedAdStatus(1)
        } else {
            // 非个性化广告
            ATSDK.setPersonalizedAdStatus(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_switch)
        with(ImmersionBar.with(this)) {
            titleBar(findViewCached<View?>(R.id.toolbar_title))
            init()
        }
        findViewCached<AppCompatImageView>(R.id.iv_navigation_back).setOnClickListener { finish() }
        findViewCached<LinearLayout>(R.id.ll_personalized_ad_switch).setOnClickListener {
            // The switch gets the negated old value before the flag is written, so both end up
            // holding the same new value.
            findViewCached<Switch>(R.id.sw_personalized_ad_switch).isChecked = !adConfig.isPersonalizedAdEnabled()
            adConfig.setPersonalizedAdEnabled(!adConfig.isPersonalizedAdEnabled())
            updatePersonalizedAdStatus()
        }
        // The switch itself has no listener, so setting isChecked here only shows the stored value
        // and does not write it.
        findViewCached<Switch>(R.id.sw_personalized_ad_switch).isChecked = adConfig.isPersonalizedAdEnabled()
        updatePersonalizedAdStatus()
    }

    /**
     * 将id为[resId]的view缓存，并返回view
     */
    private val viewCache = mutableMapOf<Int, View>()
    private inline fun <reified T : View?> findViewCached(@IdRes resId: Int): T {
        // Null lookups are not stored, so a missing id is searched again on every call; the cast
        // lets a null through only when T is nullable, as for the toolbar title.
        return (viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }) as T
    }
}
