package app.splash;

import com.mz.recovery.la.ui.SplashActivity;

/**
 * Posted work that moves from the splash screen to the main screen.
 */
public final class SplashStartRunnable implements Runnable {
  public final SplashActivity activity;

  public SplashStartRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override 
  public final void run() {
    SplashActivity activity = this.activity;
    // Reads the static field; the value itself is not used.
    int defaultValue = SplashActivity.DEFAULT_VALUE;
    activity.jumpToMain();
  }
}
