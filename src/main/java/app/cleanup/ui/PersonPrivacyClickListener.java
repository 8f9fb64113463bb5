/*
 * Opens a fixed privacy document URL in WebActivity on click; requireContext throws if the
 * fragment is not attached at that moment.
 */
package app.cleanup.ui;

import android.view.View;

import com.mz.recovery.la.ui.about.web.WebActivity;

public final class PersonPrivacyClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		WebActivity.start(owner.requireContext(), "http://www.privacy-docs.example/html/privacy/privacy_1001_person.html");
	}

	public PersonPrivacyClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
