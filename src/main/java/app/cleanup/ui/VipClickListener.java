/*
 * Click handler that launches VipDetailActivity, taking the context from the owner fragment and
 * starting the activity through that fragment.
 */
package app.cleanup.ui;

import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.vip.VipDetailActivity;

public final class VipClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		owner.startActivity(new Intent(owner.requireContext(), VipDetailActivity.class));
	}

	public VipClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
