/*
 * Passes on the permission dialog's answer: a positive answer goes on to the storage permission
 * request, and a refusal does nothing.
 */
package app.soft.action;

import app.splash.PermissionDialog;
import com.mz.recovery.la.ui.soft.SoftActivity;

public final class SoftPermissionListener implements PermissionDialog.ResultListener {
    public final SoftActivity activity;

    public SoftPermissionListener(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            StoragePermissionKt.requestStoragePermission(this.activity);
        }
    }
}
