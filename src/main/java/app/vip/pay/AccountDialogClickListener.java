package app.vip.pay;

import android.view.View;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

import app.vip.dialog.AccountBindDialog;

public final class AccountDialogClickListener implements View.OnClickListener {
    public final VipDetailActivity this$0;

    public AccountDialogClickListener(VipDetailActivity connectActivity) {
        this.this$0 = connectActivity;
    }

    @Override
    public final void onClick(View view) {
        VipDetailActivity activity = this.this$0;
        // Each click builds and shows a new dialog, then stores it in the activity's dialogs under
        // "accountDialog".
        AccountBindDialog accountDialog = new AccountBindDialog(activity, new LoginActionHandler(activity));
        accountDialog.show();
        activity.dialogs.put("accountDialog", accountDialog);
    }
}
