package app.recovery.dialog.listener;

import android.view.View;

/**
 * Closes the save-tips dialog without running its watchCallback.
 */
public final class DismissListener implements View.OnClickListener {
    public final ScanSaveTipsDialog dialog;

    public DismissListener(ScanSaveTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
