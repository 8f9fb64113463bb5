/*
 * Chrome client for the feedback web page that routes the page's file-chooser requests to the
 * feedback activity. Both chooser entry points store the page's callback in a field on the
 * activity, then call FeedbackActivity.openFileChooser. The multi-Uri callback goes to
 * fileChooserCallbackArray and the single-Uri callback goes to fileChooserCallback.
 */
package app.ui.about.web;

import android.net.Uri;

import com.mz.recovery.la.ui.about.web.FeedbackActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.util.AppLog;

public class FeedbackChromeClient extends WebChromeClient {
  public final FeedbackActivity activity;

  public FeedbackChromeClient(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override // com.tencent.smtt.sdk.WebChromeClient
  public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
    return super.onJsAlert((WebView)null, url, message, jsResult);
  }

  @Override // com.tencent.smtt.sdk.WebChromeClient
  public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
    return super.onJsConfirm(webView, url, message, jsResult);
  }

  @Override // com.tencent.smtt.sdk.WebChromeClient
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {

    AppLog.d("test", "openFileChooser 4:" + callback.toString());
    this.activity.fileChooserCallbackArray = callback;
    FeedbackActivity.openFileChooser(this.activity);
    // Returning true tells the WebView this client handles the chooser. The stored callback must
    // therefore be invoked later for the page to receive its answer.
    return true;
  }

  /**
   * Older single-file entry point; it stores the single-Uri callback rather than the array one.
   */
  @Override // com.tencent.smtt.sdk.WebChromeClient
  public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    AppLog.d("test", "openFileChooser 3");
    this.activity.fileChooserCallback = callback;
    FeedbackActivity.openFileChooser(this.activity);
  }
}
