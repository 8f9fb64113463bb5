package com.mz.recovery.la.ui.about.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.ui.about.web.FileDownloadListener
import app.ui.about.web.WebNavigationClient
import app.ui.about.web.WebProgressChromeClient
import com.gyf.immersionbar.ImmersionBar
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.about.view.BaseWebView

/**
 * Shows the page named by the "url" extra in the app's BaseWebView. WebProgressChromeClient drives
 * the progress bar and the title; WebNavigationClient keeps http(s) in the page and hands other
 * schemes to other apps; FileDownloadListener hands downloads to a VIEW intent.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /** Set by the clients once the page has failed; the extra views are gone by then. */
    @JvmField
    var isLoadFinished = false

    /** The "isPay" extra: callers that open a pay page pass it (always 0 so far); nothing else reads it. */
    @JvmField
    var isPay = 0

    lateinit var progressBar: ProgressBar
    private lateinit var titleText: TextView
    private lateinit var webContainer: FrameLayout
    private lateinit var webView: BaseWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        ImmersionBar.with(this).titleBar(findViewById<RelativeLayout>(R.id.rl_web_title)).init()
        findViewById<AppCompatImageView>(R.id.image_web_back).setOnClickListener { finish() }
        titleText = findViewById(R.id.text_web_title)
        progressBar = findViewById(R.id.progress_web)
        webContainer = findViewById(R.id.fl_web_container)
        webView = findViewById(R.id.web_view)
        isPay = intent.getIntExtra("isPay", 0)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebNavigationClient(this)
        webView.webChromeClient = WebProgressChromeClient(this)
        webView.setDownloadListener(FileDownloadListener(this))
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    /** The page title (WebProgressChromeClient calls setTitle) goes to the title bar. */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        titleText.text = title
    }

    /** Drops every view in the page's container but the web view (the loading hint). */
    fun removeExtraViews() {
        for (i in webContainer.childCount - 1 downTo 0) {
            val child: View = webContainer.getChildAt(i)
            if (child !== webView) {
                webContainer.removeViewAt(i)
            }
        }
    }

    override fun onDestroy() {
        webContainer.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
