package app.cleanup.ui;

import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.about.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AboutClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		MineFragment lay;
		lay = owner;
		Intrinsics.checkNotNullParameter(lay, "this$0");
		// Starts AboutActivity from the fragment; requireActivity throws IllegalStateException if
		// it is detached.
		lay.startActivity(new Intent(lay.requireActivity(), AboutActivity.class));
	}

	public AboutClickListener(MineFragment lay) {
		this.owner = lay;
	}
}
