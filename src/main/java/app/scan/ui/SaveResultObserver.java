/*
 * Shows save progress on the scan screen from a stream of (status, message) pairs. Each emission
 * first closes any progress dialog the activity holds. A status of 0 then opens a new progress
 * dialog. Any other status shows an alert with the message and an OK button that closes it.
 */
package app.scan.ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.mz.recovery.la.ui.scan.ScanActivity;

import kotlin.Pair;

public final class SaveResultObserver implements Observer<Pair<Integer, String>> {

    public final ScanActivity activity;

    public SaveResultObserver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Pair<Integer, String> saveResult) {
        ScanActivity scanActivity = activity;
        ProgressDialog progressDialog = scanActivity.progressDialog;
        if (progressDialog != null) {
            // Dismissing on every emission means a finished save replaces the spinner, and
            // repeated 0 statuses never stack two spinners.
            progressDialog.dismiss();
        }
        scanActivity.progressDialog = null;
        // A first value of 0 means saving is still in progress
        if (saveResult.getFirst() == 0) {
            // Stored on the activity so the next emission can find and dismiss it.
            scanActivity.progressDialog = ProgressDialog.show(scanActivity, "\u4fdd\u5b58\u5230\u672c\u5730", "\u4fdd\u5b58\u4e2d\u3002\u3002\u3002");
        } else {
            // Any nonzero status, e.g. 1 or -1, ends here, with the second element of the pair
            // used as the message.
            new AlertDialog.Builder(scanActivity).setTitle("\u4fdd\u5b58\u5b8c\u6210").setMessage(saveResult.getSecond())
                    .setNegativeButton(android.R.string.ok, ConfirmDismissListener.INSTANCE).show();
        }
    }
}
