/*
 * Disagree button handler for PrivacyDialog: it dismisses the dialog, then reports false to the
 * result callback if one is set; with a null callback it only closes the dialog.
 */
package app.privacy;

import android.view.View;

public final class DisagreeClickListener implements View.OnClickListener {
   public final PrivacyDialog dialog;

   public DisagreeClickListener(PrivacyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      PrivacyDialog current = this.dialog;
      current.dismiss();
      PrivacyDialog.ResultCallback callback = current.callback;
      if (callback != null) {
         callback.onResult(false);
      }

   }
}
