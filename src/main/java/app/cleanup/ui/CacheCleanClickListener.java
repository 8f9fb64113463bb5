package app.cleanup.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CacheCleanClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		MineFragment lay;
		lay = owner;
		Intrinsics.checkNotNullParameter(lay, "this$0");
		// Click handling is left entirely to the owner's showDialog.
		lay.showDialog();
	}

	public CacheCleanClickListener(MineFragment lay) {
		this.owner = lay;
	}
}
