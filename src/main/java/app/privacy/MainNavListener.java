/*
 * Maps the bottom navigation selection onto pager pages: the mine item goes to page 1 and every
 * other item to page 0.
 */
package app.privacy;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mz.recovery.la.R;
import com.mz.recovery.la.ui.main.MainActivity;

/**
 * Registered by the main activity: each bottom navigation item shows its page in the pager.
 */
public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
   public final MainActivity activity;

   public MainNavListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
      int page = item.getItemId() == R.id.navigation_mine ? 1 : 0;
      ((ViewPager2) this.activity.findViewById(R.id.pager_main)).setCurrentItem(page, false);
      // Returning true lets the navigation view show the item as selected; the page switch itself
      // uses no smooth scroll.
      return true;
   }
}
