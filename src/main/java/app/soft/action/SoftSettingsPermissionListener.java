/*
 * On a positive dialog answer, opens the system settings for all-files access and sets pendingScan
 * on the activity; a refusal does nothing.
 */
package app.soft.action;

import android.content.Intent;
import android.net.Uri;

import app.splash.PermissionDialog;
import com.mz.recovery.la.ui.soft.SoftActivity;

public final class SoftSettingsPermissionListener implements PermissionDialog.ResultListener {
    public final SoftActivity activity;

    public SoftSettingsPermissionListener(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            // Open the app's all-files-access settings, falling back to the general list
            try {
                Uri uri = Uri.parse("package:com.mz.recovery.la");
                activity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri));
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                activity.startActivity(intent);
            }
            // Reached after either start succeeds; if the fallback start throws too, the exception
            // leaves this method and pendingScan stays unchanged.
            activity.pendingScan = true;
        }
    }
}
