/*
 * Opens a fixed privacy document URL in WebActivity on click, using the owner fragment's context;
 * this URL is not linked from PrivacyDialog.
 */
package app.cleanup.ui;

import android.view.View;

import com.mz.recovery.la.ui.about.web.WebActivity;

public final class SdkPrivacyClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		WebActivity.start(owner.requireContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001_sdk.html");
	}

	public SdkPrivacyClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
