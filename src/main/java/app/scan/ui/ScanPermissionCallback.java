/*
 * Handles the result of the permission dialog on the scan screen. If access is granted, it starts
 * the scan through startScanWithPermission; a denial does nothing.
 */
package app.scan.ui;

import app.splash.PermissionDialog;

import com.mz.recovery.la.ui.scan.ScanActivity;

public final class ScanPermissionCallback implements PermissionDialog.ResultListener {

   public final ScanActivity activity;

   public ScanPermissionCallback(ScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean granted) {
      ScanActivity scanActivity = activity;
      if (granted) {
         ScanPermissionsKt.startScanWithPermission(scanActivity);
      }
   }
}
