/*
 * Click handler that finishes the PerActivity it was built with, closing that screen.
 */
package app.ui.listener;

import android.view.View;

import com.mz.recovery.la.ui.per.PerActivity;

public final class FinishClickListener implements View.OnClickListener {

   public final PerActivity activity;

   public FinishClickListener(PerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      activity.finish();
   }
}
