/*
 * Opens the account bind dialog on click, with a LoginActionHandler built for the same activity,
 * and stores it in the activity's dialogs under "accountDialog".
 */
package app.vip.pay;

import android.view.View;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

import app.vip.dialog.AccountBindDialog;

public final class AccountDialogClickListener implements View.OnClickListener {
    public final VipDetailActivity activity;

    public AccountDialogClickListener(VipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountBindDialog accountDialog = new AccountBindDialog(activity, new LoginActionHandler(activity));
        accountDialog.show();
        activity.dialogs.put("accountDialog", accountDialog);
    }
}
