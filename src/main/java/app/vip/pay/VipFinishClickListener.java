package app.vip.pay;

import android.view.View;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

public final class VipFinishClickListener implements View.OnClickListener {
    public final VipDetailActivity this$0;

    public VipFinishClickListener(VipDetailActivity vipDetailActivity) {
        this.this$0 = vipDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the VIP detail screen; nothing is saved or confirmed first.
        this.this$0.finish();
    }
}
