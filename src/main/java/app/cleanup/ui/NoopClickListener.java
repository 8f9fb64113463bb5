/*
 * Click handler whose onClick does nothing; callers share the single static instance.
 */
package app.cleanup.ui;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public static final NoopClickListener instance = new NoopClickListener();

    @Override
    public final void onClick(View view) {
    }
}
