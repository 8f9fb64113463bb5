/*
 * Opens the feedback screen on click; unlike the about listener, it starts the activity through
 * the fragment's context rather than through the fragment itself.
 */
package app.cleanup.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.about.web.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		Context context = owner.requireContext();
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	public FeedbackClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
