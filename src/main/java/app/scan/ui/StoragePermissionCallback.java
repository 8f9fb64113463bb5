/*
 * Opens the system settings for all-files access after the permission dialog is accepted. It tries
 * the per-app page first and falls back to the general list. It then sets the activity's
 * resumeScanPending flag; a denial changes nothing.
 */
package app.scan.ui;

import android.content.Intent;
import android.net.Uri;

import app.splash.PermissionDialog;

import com.mz.recovery.la.ui.scan.ScanActivity;

public final class StoragePermissionCallback implements PermissionDialog.ResultListener {

    public final ScanActivity activity;

    public StoragePermissionCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        ScanActivity scanActivity = activity;
        if (granted) {
            try {
                Uri uri = Uri.parse("package:com.mz.recovery.la");
                // startActivity throws ActivityNotFoundException when no screen handles this
                // action, which sends control to the fallback.
                scanActivity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri));
            } catch (Exception e) {
                // Fall back to the general all-files access settings screen
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                scanActivity.startActivity(intent);
            }
            // Set after either launch succeeds; if the fallback also throws, the exception escapes
            // first and the flag stays unset.
            scanActivity.resumeScanPending = true;
        }
    }
}
