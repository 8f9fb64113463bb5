/*
 * Handles the allow button of PermissionDialog: it dismisses the dialog, then reports true to the
 * dialog's result listener if one is set.
 */
package app.splash;

import android.view.View;

public final class AllowClickListener implements View.OnClickListener {
  public final PermissionDialog dialog;

  public AllowClickListener(PermissionDialog dialog) {
    this.dialog = dialog;
  }

  @Override 
  public final void onClick(View view) {
    dialog.dismiss();
    PermissionDialog.ResultListener resultListener = dialog.resultListener;
    if (resultListener != null) {
      resultListener.onResult(true);
    }
  }
}
