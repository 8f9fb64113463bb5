/*
 * Chrome client for the web activity that drives its progress bar and title and answers location
 * requests from the page. Progress above 50, or a title containing "error", removes the activity's
 * extra views. Reaching 100 hides the progress bar.
 */
package app.ui.about.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mz.recovery.la.ui.about.web.WebActivity;

public class WebProgressChromeClient extends WebChromeClient {
  public final WebActivity activity;

  public WebProgressChromeClient(WebActivity activity) {
    this.activity = activity;
  }

  @Override 
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    // While the activity is finishing, the request is denied without showing a prompt.
    if (this.activity.isFinishing()) {
      callback.invoke(origin, false, false);
      return;
    }
    // Each way the prompt can close answers the callback once: OK grants, while Cancel or
    // dismissing denies. Retain is always false, so the choice is not remembered for the origin.
    new AlertDialog.Builder(this.activity)
        .setTitle(origin)
        .setMessage("Allow this page to access your location?")
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, true, false);
          }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, false, false);
          }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            callback.invoke(origin, false, false);
          }
        })
        .show();
  }

  @Override 
  public void onProgressChanged(WebView webView, int newProgress) {
    this.activity.progressBar.setProgress(newProgress);
    // This callback fires repeatedly during a load, so removeExtraViews can run several times, for
    // example at 60, 80 and 100.
    if (newProgress > 50) {
      this.activity.removeExtraViews();
    }
    if (newProgress == 100) {
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }

  @Override 
  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    if (!TextUtils.isEmpty(title)) {
      this.activity.setTitle(title);
      // A title containing "error" in any letter case, such as "404 Error", is treated as a failed
      // load and sets isLoadFinished the same way the error callbacks do.
      if (title.toLowerCase().contains("error")) {
        this.activity.isLoadFinished = true;
        this.activity.removeExtraViews();
      }
    }
  }
}
