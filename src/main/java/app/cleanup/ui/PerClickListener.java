package app.cleanup.ui;

import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.per.PerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PerClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		MineFragment lay;
		lay = owner;
		Intrinsics.checkNotNullParameter(lay, "this$0");
		// Starts PerActivity from the fragment; requireContext throws IllegalStateException if it
		// is detached.
		lay.startActivity(new Intent(lay.requireContext(), PerActivity.class));
	}

	public PerClickListener(MineFragment lay) {
		this.owner = lay;
	}
}
