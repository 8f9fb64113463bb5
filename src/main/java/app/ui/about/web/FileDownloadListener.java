/*
 * Hands any download started in the web activity's WebView to the system. The URL is wrapped in an
 * ACTION_VIEW intent and started, so another app performs the download. User agent, content
 * disposition, MIME type and length are not used.
 */
package app.ui.about.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.mz.recovery.la.ui.about.web.WebActivity;

public final class FileDownloadListener implements DownloadListener {
  public final WebActivity activity;

  public FileDownloadListener(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
