/*
 * Shows the about screen: styles the status bar through ImmersionBar, puts a fixed version string
 * in text_version and closes through CloseClickListener when the back image is tapped.
 */
package com.mz.recovery.la.ui.about

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.about.CloseClickListener
import com.mz.recovery.la.R
import com.gyf.immersionbar.ImmersionBar

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val barHelper = ImmersionBar.with(this)
        val panelView = findViewById<View>(R.id.view_status_about)
        // The placeholder view is optional; without it ImmersionBar is still initialised, just
        // with no status-bar view set, and init() must come after the configuration.
        if (panelView != null) {
            barHelper.statusBarView(panelView)
        }
        barHelper.init()
        val textVersion = findViewById<AppCompatTextView>(R.id.text_version)
        textVersion.text = "1.1.20"
        findViewById<AppCompatImageView>(R.id.image_about_back)
            .setOnClickListener(CloseClickListener(this))
    }


}
