package app.privacy;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mz.recovery.la.ui.main.MainActivity;

/**
 * Registered by the main activity; holds only the activity it was built with.
 */
public final class MainNavListener implements BottomNavigationView.c {
   public final MainActivity activity;

   public MainNavListener(MainActivity activity) {
      this.activity = activity;
   }
}
