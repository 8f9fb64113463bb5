package app.recovery.dialog.listener;

import android.view.View;

public final class ConfirmDismissListener implements View.OnClickListener {
    public final ScanSaveTipsDialog dialog;

    public ConfirmDismissListener(ScanSaveTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before watchCallback runs, so the callback always sees it closed.
        dialog.dismiss();
        dialog.getWatchCallback().invoke();
    }
}
