package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cleanup.ui.MineFragment
import app.cleanup.ui.RecoveryHomeFragment

class PagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
	/**
	 * Each page is built anew whenever the pager asks for it. Position 0 is RecoveryHomeFragment
	 * and position 1 is MineFragment.
	 */
	val fragments: List<() -> Fragment> = listOf(::RecoveryHomeFragment, ::MineFragment)
	override fun createFragment(position: Int): Fragment {
		return fragments[position]()
	}

	override fun getItemCount(): Int {
		return fragments.size
	}

}
