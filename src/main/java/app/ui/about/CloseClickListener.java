/*
 * Click listener that finishes the about activity it was built with, closing that screen when the
 * attached view is tapped.
 */
package app.ui.about;

import android.view.View;

import com.mz.recovery.la.ui.about.AboutActivity;

public final class CloseClickListener implements View.OnClickListener {
  public final AboutActivity aboutActivity;

  public CloseClickListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override
  public final void onClick(View view) {
    aboutActivity.finish();
  }
}
