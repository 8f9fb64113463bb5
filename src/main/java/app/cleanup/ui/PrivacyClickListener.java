/*
 * Click handler that loads a fixed privacy page URL into WebActivity; the same URL is linked from
 * the privacy dialog's second clickable span.
 */
package app.cleanup.ui;

import android.view.View;

import com.mz.recovery.la.ui.about.web.WebActivity;

public final class PrivacyClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		WebActivity.start(owner.requireContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001.html");
	}

	public PrivacyClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
