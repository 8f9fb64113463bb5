/*
 * Starts PerActivity on click, using the owner fragment's context for the intent and the fragment
 * itself to launch it.
 */
package app.cleanup.ui;

import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.per.PerActivity;

public final class PerClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		owner.startActivity(new Intent(owner.requireContext(), PerActivity.class));
	}

	public PerClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
