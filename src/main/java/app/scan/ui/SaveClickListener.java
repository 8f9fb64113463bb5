/*
 * Handles the save button on the scan screen by choosing between two tip dialogs and a direct
 * local save. The choice depends on how many recoveries are selected in the adapter's items and on
 * the view model's checkNotActive result.
 */
package app.scan.ui;

import android.view.View;

import app.recovery.dialog.listener.ScanSaveTipsDialog;
import app.recovery.dialog.listener.VipActiveTipsDialog;
import app.util.AppLog;

import com.mz.recovery.la.ui.scan.ScanActivity;
import com.mz.recovery.la.ui.scan.ScanViewModel;

public final class SaveClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public SaveClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity scanActivity = activity;
        StringBuilder builder = new StringBuilder().append("select list size:");
        AppLog.d("ScanActivity",
                builder.append(scanActivity.adapter.items.size()).append(" -- ")
                        .append(scanActivity.getViewModel().checkNotActive()).toString());
        // More than five selected while inactive opens the VIP dialog; e.g. six items does, five
        // does not.
        if (scanActivity.adapter.items.size() > 5 && scanActivity.getViewModel().checkNotActive()) {
            new VipActiveTipsDialog(scanActivity, new OpenVipAction(scanActivity)).show();
        } else if (scanActivity.getViewModel().checkNotActive()) {
            new ScanSaveTipsDialog(scanActivity, "\u770b\u89c6\u9891\u4fdd\u5b58\u6587\u4ef6",
                    "\u89c6\u9891\u89c2\u770b\u540e\u5373\u53ef\u514d\u8d39\u4fdd\u5b58\u6587\u4ef6", new SaveTipsDialogListener(scanActivity)).show();
        } else {
            // When active, any count is saved, including zero; checkNotActive is re-evaluated in
            // each test above rather than cached.
            ScanViewModel model = scanActivity.getViewModel();
            model.saveLocal(scanActivity.adapter.items);
        }
    }
}
