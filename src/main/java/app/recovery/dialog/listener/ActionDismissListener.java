package app.recovery.dialog.listener;

import android.view.View;

public final class ActionDismissListener implements View.OnClickListener {
    public final VipActiveTipsDialog this$0;

    public ActionDismissListener(VipActiveTipsDialog connectDialog) {
        this.this$0 = connectDialog;
    }

    @Override
    public final void onClick(View view) {
        VipActiveTipsDialog dialog = this.this$0;
        // The dialog is dismissed first and onConfirm runs after, so the callback never sees it
        // showing.
        dialog.dismiss();
        dialog.getWatchCallback().invoke();
    }
}
