/*
 * Opens the about screen on click, using the owner fragment's activity as the intent context and
 * starting the intent through the fragment.
 */
package app.cleanup.ui;

import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.about.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		owner.startActivity(new Intent(owner.requireActivity(), AboutActivity.class));
	}

	public AboutClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
