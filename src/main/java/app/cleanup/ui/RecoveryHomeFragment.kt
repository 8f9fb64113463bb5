/*
 * Home screen that maps six recovery text views to numeric scan type codes. Tapping one starts
 * ScanActivity with that code. Three other entries get dedicated listener objects holding this
 * fragment. adManager is public lateinit and is set in onCreate. AdGatedClearCache reads it, so
 * reaching it before onCreate throws.
 */
package app.cleanup.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.fragment.app.Fragment
import app.prefs.Settings
import app.repo.RepositoryManager
import app.startup.AdManager
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.scan.ScanActivity

class RecoveryHomeFragment : Fragment(), View.OnClickListener {

    /**
     * Fetched eagerly when the fragment is constructed, unlike the lazy lookup in MineFragment.
     */
    val settings = RepositoryManager.getInstance().getRepository(Settings::class.java)

    lateinit var adManager: AdManager

    /**
     * Keys are view ids and values are scan type codes; tapping text_wechat_video_recovery, for
     * example, sends 2001 under scan_type_key.
     */
    private val recoveryItemId: ArrayMap<Int, Int> = arrayMapOf(
        R.id.text_photo_recovery to 1000,
        R.id.text_video_recovery to 2000,
        R.id.text_audio_recovery to 3000,

        R.id.text_qq_photo_recovery to 1001,
        R.id.text_wechat_video_recovery to 2001,
        R.id.text_wechat_audio_recovery to 3001
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager = AdManager(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the six mapped views route to onClick here; each id must exist in fragment_home or
        // the call on the null result fails.
        recoveryItemId.keys.forEach { id ->
            view.findViewById<AppCompatTextView>(id).setOnClickListener(this)
        }

        view.findViewById<AppCompatTextView>(R.id.text_apk_manager).setOnClickListener(SoftTypeZeroClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.text_clear_cache).setOnClickListener(ClearCacheClickListener(this))
        view.findViewById<AppCompatTextView>(R.id.text_soft_manager).setOnClickListener(SoftTypeOneClickListener(this))
    }

    override fun onClick(v: View) {
        // A view whose id is not in the map returns here without starting anything.
        val scanType = recoveryItemId[v.id] ?: return

        // requireActivity throws if the fragment is no longer attached when the click arrives.
        val context: Context = this.requireActivity()
        val intent = Intent(context, ScanActivity::class.java)
        intent.putExtra("scan_type_key", scanType)
        context.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
