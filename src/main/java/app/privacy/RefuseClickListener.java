/*
 * Refuse button handler: closes the PrivacyRefuseDialog first, then reports false through its
 * callback's invoke; AcceptClickListener does the same with true.
 */
package app.privacy;

import android.view.View;

public final class RefuseClickListener implements View.OnClickListener {
   public final PrivacyRefuseDialog dialog;

   public RefuseClickListener(PrivacyRefuseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      PrivacyRefuseDialog current = this.dialog;
      current.dismiss();
      current.getCallback().invoke(false);
   }
}
