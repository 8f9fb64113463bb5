package app.recovery.dialog.listener;

import android.view.View;

/**
 * Closes the VIP tips dialog without running its watchCallback.
 */
public final class CancelDismissListener implements View.OnClickListener {
    public final VipActiveTipsDialog dialog;

    public CancelDismissListener(VipActiveTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
