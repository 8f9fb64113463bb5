/*
 * For each non-empty string emitted, starts a coroutine that passes that string and the activity
 * to aliPayCoroutine.
 */
package app.vip.pay;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VipTextObserver implements Observer<String> {
    public final VipDetailActivity activity;

    public VipTextObserver(VipDetailActivity vipDetailActivity) {
        this.activity = vipDetailActivity;
    }

    @Override
    public final void onChanged(String data) {
        // TextUtils.isEmpty is true for both null and zero-length strings, so neither launches
        // anything.
        if (!TextUtils.isEmpty(data)) {
            // Launch in the activity's lifecycle scope with the default context and start mode
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> AliPayCoroutineKt.aliPayCoroutine(activity, data, continuation));
        }
    }
}
