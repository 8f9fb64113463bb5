/*
 * Main screen hosting a ViewPager2 filled by PagerAdapter, whose pages are switched through the
 * bottom navigation via MainNavListener. After building the UI it reads the stored activeKey from
 * Settings and, if it is non-empty, runs ActiveCheckCoroutine in lifecycleScope, so the check is
 * cancelled when the activity is destroyed.
 */
package com.mz.recovery.la.ui.main

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.config.NetRepository
import app.prefs.Settings
import app.repo.RepositoryManager
import app.privacy.ActiveCheckCoroutine
import app.privacy.MainNavListener
import app.ui.pager.PagerAdapter
import app.util.AppLog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mz.recovery.la.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Looked up on first use, here in onCreate.
     */
    val settings: Settings by lazy {
        RepositoryManager.getInstance().getRepository(Settings::class.java)
    }

    val netRepository: NetRepository by lazy { RepositoryManager.getInstance().getRepository(NetRepository::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ImmersionBar.with(this).init()
        findViewById<ViewPager2>(R.id.pager_main).adapter =
            PagerAdapter(this)
        // Swipes are turned off, so the shown page changes only through the navigation listener.
        findViewById<ViewPager2>(R.id.pager_main).isUserInputEnabled = false
        findViewById<BottomNavigationView>(R.id.navigation_main).setOnNavigationItemSelectedListener(
            MainNavListener(this)
        )
        AppLog.d("MAIN", "checkActiveResult " + settings.activeKey)
        val activeKey = settings.activeKey
        // TextUtils.isEmpty is true for both null and an empty string, so no check starts in
        // either case.
        if (!TextUtils.isEmpty(activeKey)) {
            lifecycleScope.launch {
                ActiveCheckCoroutine(this@MainActivity, activeKey).check()
            }
        }
    }


}
