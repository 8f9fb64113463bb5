package app.recovery.dialog.listener;

import android.view.View;

public final class ActionDismissListener implements View.OnClickListener {
    public final VipActiveTipsDialog dialog;

    public ActionDismissListener(VipActiveTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first and watchCallback runs after, so the callback never sees it
        // showing.
        dialog.dismiss();
        dialog.getWatchCallback().invoke();
    }
}
