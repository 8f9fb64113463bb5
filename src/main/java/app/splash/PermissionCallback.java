/*
 * Receives the privacy dialog's answer on the splash activity. On agreement it clears the
 * first-open and first-permission flags, initializes the SDKs with the application instance and
 * starts the main screen. On refusal it shows a refusal dialog wired to PrivacyAgreeCallback and
 * adjusts that dialog's display once it is shown.
 */
package app.splash;

import android.app.Dialog;

import com.mz.recovery.la.App;
import com.mz.recovery.la.ui.SplashInitActivity;

import app.prefs.Settings;
import app.privacy.PrivacyDialog;
import app.privacy.PrivacyRefuseDialog;
import app.startup.AppInitKt;
import app.util.DisplayUtil;

public final class PermissionCallback implements PrivacyDialog.ResultCallback {
  public final SplashInitActivity activity;

  public PermissionCallback(SplashInitActivity activity) {
    this.activity = activity;
  }

  @Override 
  public final void onResult(boolean agreed) {
    if (agreed) {
      activity.getConfig().setFirstOpen(false);
      activity.getConfig().setFirstPermission(false);
      AppInitKt.initSdks(App.getInstance());
      activity.startMain();
      return;
    }
    Dialog dialog = new PrivacyRefuseDialog(activity, new PrivacyAgreeCallback(activity));
    dialog.show();
    DisplayUtil.adjustDialog(dialog, activity);
  }
}
