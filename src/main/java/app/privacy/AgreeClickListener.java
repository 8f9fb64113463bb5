package app.privacy;

import android.view.View;
import android.widget.Toast;

public final class AgreeClickListener implements View.OnClickListener {
   public final PrivacyDialog dialog;

   public AgreeClickListener(PrivacyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      PrivacyDialog current = this.dialog;
      // Until the checkbox is ticked, only a short toast appears and the dialog stays
      // open.
      if (current.agreed) {
         // Dismisses before reporting, so the callback runs with the dialog closed; a null
         // callback is skipped.
         current.dismiss();
         PrivacyDialog.ResultCallback callback = current.callback;
         if (callback != null) {
            callback.onResult(true);
         }
      } else {
         Toast.makeText(current.getContext(), "请勾选按钮，确认已阅读并同意以上协议", Toast.LENGTH_SHORT).show();
      }

   }
}
