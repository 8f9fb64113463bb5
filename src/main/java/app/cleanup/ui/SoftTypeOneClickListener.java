/*
 * Opens SoftActivity from the fragment's activity with the int extra enter_type_key set to 1;
 * SoftTypeZeroClickListener is identical except that it sends 0.
 */
package app.cleanup.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mz.recovery.la.ui.soft.SoftActivity;

public final class SoftTypeOneClickListener implements View.OnClickListener {
	public final RecoveryHomeFragment fragment;

	@Override
	public final void onClick(View view) {
		Context context = fragment.requireActivity();
		Intent intent = new Intent(context, SoftActivity.class);
		intent.putExtra("enter_type_key", 1);
		context.startActivity(intent);
	}

	public SoftTypeOneClickListener(RecoveryHomeFragment fragment) {
		this.fragment = fragment;
	}
}
