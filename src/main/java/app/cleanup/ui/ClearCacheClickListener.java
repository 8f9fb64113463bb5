/*
 * On click, either shows a watch-video tips dialog when no active key is set, or starts the cache
 * clear directly in a coroutine.
 */
package app.cleanup.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.recovery.dialog.listener.ScanSaveTipsDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClearCacheClickListener implements View.OnClickListener {
	public final RecoveryHomeFragment fragment;

	@Override
	public final void onClick(View view) {
		// Null and empty keys both take the dialog path.
		if (TextUtils.isEmpty(fragment.getSettings().getActiveKey())) {
			Context context = fragment.requireContext();
			ScanSaveTipsDialog dialog = new ScanSaveTipsDialog(context, "看视频清缓存", "视频观看后即可免费清理缓存", new AdGatedClearCache(fragment));
			dialog.show();
		} else {
			// Runs in the fragment's lifecycle scope, so the work is cancelled once that lifecycle
			// is destroyed.
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ClearCacheAction(fragment).clearCache(continuation));
		}

	}

	public ClearCacheClickListener(RecoveryHomeFragment fragment) {
		this.fragment = fragment;
	}
}
