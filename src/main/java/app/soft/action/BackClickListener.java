/*
 * Closes the soft screen on click by finishing SoftActivity; nothing else is saved or reported.
 */
package app.soft.action;

import android.view.View;

import com.mz.recovery.la.ui.soft.SoftActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SoftActivity activity;

    public BackClickListener(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
