/*
 * Inflates fragment_mine and gives each MineItem row its own click listener object, each built
 * with this fragment. On every resume, ImmersionBar sizes the view_status_bar spacer to the status
 * bar height. showDialog opens a PrivacyDialog whose callback is a PrivacyResultListener holding
 * this fragment. settings comes from RepositoryManager, but only on first access.
 */
package app.cleanup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import app.util.DisplayUtil.attachDialog
import app.prefs.Settings
import app.privacy.PrivacyDialog
import app.repo.RepositoryManager
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.main.view.MineItem

class MineFragment : Fragment() {

    /**
     * Lazy, so the repository lookup runs on first use rather than when the fragment is
     * constructed.
     */
    val settings by lazy {
        RepositoryManager.getInstance().getRepository(Settings::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findViewById must find each of these ids in fragment_mine; a missing id yields null and
        // the listener call fails.
        view.findViewById<MineItem>(R.id.item_vip).apply {
            setOnClickListener(VipClickListener(this@MineFragment))
        }

        view.findViewById<MineItem>(R.id.item_about).setOnClickListener(AboutClickListener(this))
        // Replaced right below by PrivacyClickListener
        view.findViewById<MineItem>(R.id.item_privacy).setOnClickListener(NoopClickListener.instance)
        view.findViewById<MineItem>(R.id.item_privacy).apply {
            setOnClickListener(PrivacyClickListener(this@MineFragment))
        }

        view.findViewById<MineItem>(R.id.item_person).setOnClickListener(PersonPrivacyClickListener(this))

        view.findViewById<MineItem>(R.id.item_sdk).setOnClickListener(SdkPrivacyClickListener(this))

        view.findViewById<MineItem>(R.id.item_per).setOnClickListener(PerClickListener(this))

        view.findViewById<MineItem>(R.id.item_feedback).setOnClickListener(FeedbackClickListener(this))

        view.findViewById<MineItem>(R.id.item_user).setOnClickListener(PrivacyUserClickListener(this))

        view.findViewById<MineItem>(R.id.item_close_privacy).setOnClickListener(CacheCleanClickListener(this))
    }

    fun showDialog() {
        // activity is nullable here, so the dialog may be built without a host when the fragment
        // is detached.
        PrivacyDialog(activity).apply {
            callback = PrivacyResultListener(this@MineFragment)
            show()
            // attachDialog runs only after show() and only if the fragment still has an activity.
            activity?.let { attachDialog(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // requireActivity throws when the fragment is detached, while view is nullable, so the
        // spacer argument may be null.
        ImmersionBar.setStatusBarView(requireActivity(), ImmersionBar.getStatusBarHeight(requireActivity()), view?.findViewById<View>(R.id.view_status_bar))
    }
}
