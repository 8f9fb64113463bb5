package app.cleanup.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mz.recovery.la.ui.soft.SoftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SoftTypeOneClickListener implements View.OnClickListener {
	public final RecoveryHomeFragment fragment;

	@Override
	public final void onClick(View view) {
		Context context;
		Fragment frag;
		frag = fragment;
		Intrinsics.checkNotNullParameter(frag, "this$0");
		// requireActivity throws IllegalStateException if the fragment is not attached to an
		// activity.
		context = frag.requireActivity();
		Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
		Intrinsics.checkNotNullParameter(context, "context");
		Intent intent = new Intent(context, SoftActivity.class);
		// Entry type 1 for SoftActivity; the other listener sends 0 with the same key.
		intent.putExtra("enter_type_key", 1);
		context.startActivity(intent);
	}

	public SoftTypeOneClickListener(RecoveryHomeFragment lay) {
		this.fragment = lay;
	}
}
