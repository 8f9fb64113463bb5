/*
 * Receives the privacy dialog's answer for the mine fragment: agreement clears the first-open
 * flag, while refusal sets it and shows a refusal dialog.
 */
package app.cleanup.ui;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.util.DisplayUtil;
import app.prefs.Settings;
import app.privacy.PrivacyDialog;
import app.privacy.PrivacyRefuseDialog;

public final class PrivacyResultListener implements PrivacyDialog.ResultCallback {
	public final MineFragment owner;

	@Override
	public final void onResult(boolean agreed) {
		FragmentActivity activity;
		Dialog dialog;
		if (agreed) {
			owner.getSettings().setFirstOpen(false);
			return;
		}

		owner.getSettings().setFirstOpen(true);
		activity = owner.getActivity();
		// getActivity can be null when the fragment is detached; then only the flag is written and
		// no dialog appears.
		if (activity != null) {
			dialog = new PrivacyRefuseDialog(activity, new PrivacyResultHandler(activity, owner));
			dialog.show();
			DisplayUtil.adjustDialog(dialog, activity);
		}

	}

	public PrivacyResultListener(MineFragment owner) {
		this.owner = owner;
	}
}
