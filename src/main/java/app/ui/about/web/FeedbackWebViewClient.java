/*
 * WebView client for the feedback page that keeps every link inside the WebView by returning false
 * from shouldOverrideUrlLoading. Page completion is left to the base client.
 */
package app.ui.about.web;

import com.mz.recovery.la.ui.about.web.FeedbackActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FeedbackWebViewClient  extends WebViewClient {

  public FeedbackWebViewClient(FeedbackActivity activity) {
  }

  @Override // com.tencent.smtt.sdk.WebViewClient
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    return false;
  }

  @Override 
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
  }
}
