/*
 * Navigation client for the web activity that keeps http and https pages inside the WebView and
 * sends other schemes to outside apps. Page completion and load errors both call removeExtraViews
 * on the activity. Errors also set isLoadFinished, so other callbacks can see that the load has
 * ended.
 */
package app.ui.about.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mz.recovery.la.ui.about.web.WebActivity;

import java.net.URISyntaxException;

public class WebNavigationClient extends WebViewClient {
  public final WebActivity activity;

  public WebNavigationClient(WebActivity activity) {
    this.activity = activity;
  }

  @Override 
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    if (this.activity.isLoadFinished) {
      this.activity.removeExtraViews();
    } else {
      this.activity.removeExtraViews();
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    Intent intent;
    try {
      if (url.startsWith("intent://")) {
        try {
          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          if (this.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            this.activity.startActivityIfNeeded(intent, -1);
          }
          return true;
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
      if (!url.startsWith("http")) {
        try {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          this.activity.startActivity(intent);
        } catch (Exception e2) {
          e2.printStackTrace();
        }
        return true;
      }
    } catch (Exception e3) {
      e3.printStackTrace();
    }
    // Reached for http and https URLs, or after an exception. The URL is loaded into the same
    // WebView and true is returned, so the default handling does not load it a second time.
    if (!url.startsWith("https") && !url.startsWith("http")) {
      return true;
    }
    webView.loadUrl(url);
    return true;
  }

  @Override 
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    this.activity.isLoadFinished = true;
    this.activity.removeExtraViews();
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    super.onReceivedError(webView, errorCode, description, failingUrl);
    this.activity.isLoadFinished = true;
    this.activity.removeExtraViews();
  }
}
