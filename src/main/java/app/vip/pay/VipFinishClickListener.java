/*
 * Closes the VIP detail screen by finishing VipDetailActivity when its view is clicked; nothing
 * else is saved or reported.
 */
package app.vip.pay;

import android.view.View;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

public final class VipFinishClickListener implements View.OnClickListener {
    public final VipDetailActivity activity;

    public VipFinishClickListener(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
