/*
 * Wraps the splash activity's jump to the main screen as a Runnable, so the jump can be scheduled
 * as a task.
 */
package app.splash;

import com.mz.recovery.la.ui.SplashActivity;

public final class SplashStartRunnable implements Runnable {
  public final SplashActivity activity;

  public SplashStartRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override 
  public final void run() {
    activity.jumpToMain();
  }
}
