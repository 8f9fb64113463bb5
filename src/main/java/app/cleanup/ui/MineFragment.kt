package app.cleanup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.DisplayUtil
import app.prefs.Settings
import app.privacy.PrivacyDialog
import app.repo.RepositoryManager
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.main.view.MineItem

class MineFragment : Fragment() {

    /**
     * The repository lookup is deferred until first use.
     */
    private val scanService by lazy {
        RepositoryManager.get().getRepository(Settings::class.java)
    }

    companion object {
        private const val placeholder = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MineItem>(R.id.item_vip).apply {
            setOnClickListener(VipClickListener(this@MineFragment))
        }

        view.findViewById<MineItem>(R.id.item_about).setOnClickListener(AboutClickListener(this))
        // Replaced right below by PrivacyClickListener
        view.findViewById<MineItem>(R.id.item_privacy).setOnClickListener(DefaultPrivacyClickListener)
        view.findViewById<MineItem>(R.id.item_privacy).apply {
            setOnClickListener(PrivacyClickListener(this@MineFragment))
        }

        view.findViewById<MineItem>(R.id.item_person).setOnClickListener(PersonClickListener(this))

        view.findViewById<MineItem>(R.id.item_sdk).setOnClickListener(SdkClickListener(this))

        view.findViewById<MineItem>(R.id.item_per).setOnClickListener(PerClickListener(this))

        view.findViewById<MineItem>(R.id.item_feedback).setOnClickListener(FeedbackClickListener(this))

        view.findViewById<MineItem>(R.id.item_user).setOnClickListener(UserClickListener(this))

        view.findViewById<MineItem>(R.id.item_close_privacy).setOnClickListener(ClosePrivacyClickListener(this))
    }

    fun showDialog() {
        // activity may be null here and is passed as it is.
        PrivacyDialog(activity).apply {
            callback = PrivacyDialogCallback(this@MineFragment)
            show()
            // DisplayUtil.show is skipped when the fragment is not attached to an activity.
            activity?.let { DisplayUtil.show(this, it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so it is reapplied after returning from another screen; view is
        // null before onCreateView and after onDestroyView.
        f.e.a.f.k(activity, f.e.a.a(activity).a, view?.findViewById<View>(R.id.view_status_bar))
    }
}
