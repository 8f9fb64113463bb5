/*
 * On click, hands straight off to the owning fragment's showDialog; all behaviour lives in that
 * fragment method.
 */
package app.cleanup.ui;

import android.view.View;

public final class CacheCleanClickListener implements View.OnClickListener {
	public final MineFragment owner;

	@Override
	public final void onClick(View view) {
		owner.showDialog();
	}

	public CacheCleanClickListener(MineFragment owner) {
		this.owner = owner;
	}
}
