/*
 * Handles the cancel button of PermissionDialog: it dismisses the dialog, then reports false to
 * the dialog's result listener if one is set.
 */
package app.splash;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
  public final PermissionDialog dialog;

  public CancelClickListener(PermissionDialog dialog) {
    this.dialog = dialog;
  }

  @Override 
  public final void onClick(View view) {
    dialog.dismiss();
    PermissionDialog.ResultListener resultListener = dialog.resultListener;
    if (resultListener != null) {
      resultListener.onResult(false);
    }
  }
}
