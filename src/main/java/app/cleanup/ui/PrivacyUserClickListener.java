package app.cleanup.ui;

import android.view.View;

import com.mz.recovery.la.ui.about.web.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyUserClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		MineFragment lay;
		lay = owner;
		Intrinsics.checkNotNullParameter(lay, "this$0");
		// Opens the same user agreement page as the first link in PrivacyDialog; requireContext
		// throws if detached.
		WebActivity.start(lay.requireContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001_user.html");
	}

	public PrivacyUserClickListener(MineFragment lay) {
		this.owner = lay;
	}
}
