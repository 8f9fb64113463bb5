/*
 * Shows a payment dialog, wired to a PayTypeHandler, when a UserResult arrives with state 0, and
 * stores it in the activity's dialogs under "payDialog".
 */
package app.vip.pay;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.repo.net.model.UserResult;
import com.mz.recovery.la.ui.vip.VipDetailActivity;

import app.util.AppLog;
import app.vip.dialog.PayDialog;

public final class VipPayDialogObserver implements Observer<UserResult> {
    public final VipDetailActivity activity;

    public VipPayDialogObserver(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onChanged(UserResult result) {
        // Any state other than 0 is ignored, so no dialog appears.
        if (result.getState() == 0) {
            PayDialog payDialog = new PayDialog(activity, new PayTypeHandler(activity));
            payDialog.show();
            // Logs under the activity's tag whether show() left the dialog visible.
            AppLog.d(activity.tag, "showPayDialog -- " + payDialog.isShowing());
            activity.dialogs.put("payDialog", payDialog);
        }
    }
}
