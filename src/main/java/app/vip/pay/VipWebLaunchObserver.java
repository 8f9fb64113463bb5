/*
 * Opens WebActivity when the emitted Pair holds a non-empty second value, passing it as the "url"
 * extra with "isPay" set to 0.
 */
package app.vip.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.mz.recovery.la.ui.about.web.WebActivity;
import com.mz.recovery.la.ui.vip.VipDetailActivity;

public final class VipWebLaunchObserver implements Observer<kotlin.Pair<String, String>> {
    public final VipDetailActivity activity;

    public VipWebLaunchObserver(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onChanged(kotlin.Pair<String, String> result) {
        // The Pair's first value is never read here.
        Context context = this.activity;
        if (!TextUtils.isEmpty(result.getSecond())) {
            String url = result.getSecond();
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isPay", 0);
            // Started from the activity itself, so no new-task flag is needed.
            context.startActivity(intent);
        }
    }
}
