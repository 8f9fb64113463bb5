/*
 * Two-page adapter that builds both fragments once, at construction, and hands back the same
 * instance for position 0 or 1; any other position throws from the list.
 */
package com.mz.recovery.la.ui.main.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mz.recovery.la.ui.main.fragment.HomeFragment
import com.mz.recovery.la.ui.main.fragment.MineFragment

class MainPagerAdapter (fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
    val fragments: List<Fragment> = listOf(HomeFragment(), MineFragment())
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
