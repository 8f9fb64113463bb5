/*
 * Shared dialog button handler that only dismisses the dialog whose button was pressed. It serves
 * as the OK action of the save-complete alert.
 */
package app.scan.ui;

import android.content.DialogInterface;

import com.mz.recovery.la.ui.scan.ScanActivity;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public static final ConfirmDismissListener INSTANCE = new ConfirmDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
