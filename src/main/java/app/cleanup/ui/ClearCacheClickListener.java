package app.cleanup.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util.DisplayUtil;
import app.recovery.dialog.listener.ScanSaveTipsDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheClickListener implements View.OnClickListener {
	public final RecoveryHomeFragment fragment;

	@Override
	public final void onClick(View view) {
		RecoveryHomeFragment frag;
		Context context;
		AdGatedClearCache lay;
		ScanSaveTipsDialog dialog;
		frag = fragment;
		Intrinsics.checkNotNullParameter(frag, "this$0");
		// TextUtils.isEmpty treats null as empty, so both null and "" show the tips dialog with
		// AdGatedClearCache as its action.
		if (TextUtils.isEmpty(frag.getScanService().getActiveKey())) {
			context = frag.requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
			lay = new AdGatedClearCache(frag);
				dialog = new ScanSaveTipsDialog(context, "看视频清缓存", "视频观看后即可免费清理缓存", lay);
				dialog.show();
		} else {
			// Runs the clear in the fragment's lifecycle scope, so the job is cancelled when that
			// lifecycle is destroyed.
			DisplayUtil.launch(LifecycleOwnerKt.getLifecycleScope(frag), null, null, (scope, continuation) -> new ClearCacheAction(frag).clearCache(continuation), 3, null);
		}

	}

	public ClearCacheClickListener(RecoveryHomeFragment lay) {
		this.fragment = lay;
	}
}
