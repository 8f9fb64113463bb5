/*
 * Click handler that closes the scan screen by finishing the activity it was built with. Nothing
 * is saved or cleared here before it finishes.
 */
package app.scan.ui;

import android.view.View;

import com.mz.recovery.la.ui.scan.ScanActivity;

public final class ScanCloseClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public ScanCloseClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity scanActivity = activity;
        scanActivity.finish();
    }
}
