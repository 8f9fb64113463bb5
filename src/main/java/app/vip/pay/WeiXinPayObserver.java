/*
 * Hands each emitted WeiXinPayData to the activity's weiXinUtil to request a payment.
 */
package app.vip.pay;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.init.WeiXinUtil;
import com.mz.recovery.la.ui.vip.VipDetailActivity;
import com.mz.recovery.la.ui.vip.model.WeiXinPayData;

public final class WeiXinPayObserver implements Observer<WeiXinPayData> {
    public final VipDetailActivity activity;

    public WeiXinPayObserver(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onChanged(WeiXinPayData data) {
        WeiXinUtil weiXinUtil = activity.weiXinUtil;
        // With no weiXinUtil set, the data is dropped without retry or notice.
        if (weiXinUtil != null) {
            weiXinUtil.requestPay(data);
        }
    }
}
