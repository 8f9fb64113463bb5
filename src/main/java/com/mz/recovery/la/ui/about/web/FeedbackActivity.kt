package com.mz.recovery.la.ui.about.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.ui.about.web.FeedbackChromeClient
import app.ui.about.web.FeedbackWebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.mz.recovery.la.R
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

/**
 * The feedback page in the X5 web view. Its address is the system property FEEDBACK_PROPERTY.
 * A file the page asks for is picked through openFileChooser and handed back to the page through
 * whichever callback FeedbackChromeClient kept.
 */
class FeedbackActivity : AppCompatActivity() {

    companion object {
        /** System property holding the feedback page's address. */
        const val FEEDBACK_PROPERTY = "recovery.feedback"
        /** Used while the property is unset: the code names no feedback page. */
        const val DEFAULT_FEEDBACK_URL = "about:blank"
        const val REQUEST_FILE_CHOOSER = 1

        /** Starts a chooser for any openable file; the answer comes to onActivityResult. */
        @JvmStatic
        fun openFileChooser(activity: FeedbackActivity) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER)
        }
    }

    /** Kept by FeedbackChromeClient.openFileChooser (one file). */
    @JvmField
    var fileChooserCallback: ValueCallback<Uri?>? = null

    /** Kept by FeedbackChromeClient.onShowFileChooser (a list of files). */
    @JvmField
    var fileChooserCallbackArray: ValueCallback<Array<Uri>?>? = null

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        ImmersionBar.with(this).titleBar(findViewById<RelativeLayout>(R.id.rl_feedback_title)).init()
        findViewById<AppCompatImageView>(R.id.image_feedback_back).setOnClickListener { finish() }
        webView = findViewById(R.id.web_feedback)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = FeedbackWebViewClient(this)
        webView.webChromeClient = FeedbackChromeClient(this)
        webView.loadUrl(System.getProperty(FEEDBACK_PROPERTY, DEFAULT_FEEDBACK_URL))
    }

    /**
     * Hands the picked file to the waiting callback; a cancelled pick hands it null, so the page can
     * ask again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return
        }
        val uri = if (resultCode == RESULT_OK) data?.data else null
        fileChooserCallback?.onReceiveValue(uri)
        fileChooserCallback = null
        fileChooserCallbackArray?.onReceiveValue(uri?.let { arrayOf(it) })
        fileChooserCallbackArray = null
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
