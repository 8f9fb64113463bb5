/*
 * Switches the VIP detail screen between its two layouts as the Boolean VIP state changes; the
 * views are looked up again on each emission.
 */
package app.vip.pay;

import android.view.View;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.R;
import com.mz.recovery.la.ui.vip.VipDetailActivity;

public final class VipStateObserver implements Observer<Boolean> {
    public final VipDetailActivity activity;

    public VipStateObserver(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onChanged(Boolean state) {
        // true hides text_active_vip and rl_content_vip and shows text_content_active; false does
        // the reverse.
        if (state) {
            View textActiveVip = activity.findViewById(R.id.text_active_vip);
            textActiveVip.setVisibility(View.GONE);
            View textContentActive = activity.findViewById(R.id.text_content_active);
            textContentActive.setVisibility(View.VISIBLE);
            View contentVip = activity.findViewById(R.id.rl_content_vip);
            contentVip.setVisibility(View.GONE);
        } else {
            View textActiveVip = activity.findViewById(R.id.text_active_vip);
            textActiveVip.setVisibility(View.VISIBLE);
            View textContentActive = activity.findViewById(R.id.text_content_active);
            textContentActive.setVisibility(View.GONE);
            View contentVip = activity.findViewById(R.id.rl_content_vip);
            contentVip.setVisibility(View.VISIBLE);
        }
    }
}
