/*
 * Home tab where six recovery tiles launch ScanActivity with an integer scan type and three other
 * tiles only show a placeholder toast. The id-to-type map drives both the listener setup in
 * onViewCreated and the lookup in onClick. An AdManager is built from the host activity in
 * onCreate. Views found through the cache are dropped in onDestroyView, so a recreated view
 * hierarchy is looked up fresh.
 */
package com.mz.recovery.la.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.arrayMapOf
import androidx.fragment.app.Fragment

import com.mz.recovery.la.R
import com.mz.recovery.la.ad.AdManager
import com.mz.recovery.la.data.DataRepository
import com.mz.recovery.la.data.config.AdConfig
import com.mz.recovery.la.ui.scan.ScanActivity

class HomeFragment : Fragment(), View.OnClickListener {

    /**
     * Keys are view ids and values are the scan types sent under "scan_type_key"; for example,
     * tapping tv_video_scan sends 2000. Every key must exist in fragment_home, because
     * onViewCreated binds each one without a null check.
     */
    private val recoveryItemId = arrayMapOf(
        R.id.tv_photo_scan to 1000,
        R.id.tv_video_scan to 2000,
        R.id.tv_music_scan to 3000,
        R.id.tv_contact_scan to 1001,
        R.id.tv_message_scan to 2001,
        R.id.tv_weixin_file_scan to 3001
    )

    private val dataService = DataRepository.getInstance().create(AdConfig::class.java)
    private lateinit var adLoader: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity works here because the fragment is already attached by onCreate.
        adLoader = AdManager(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These tiles are found directly on the new view and never enter the cache.
        for (viewId in recoveryItemId.keys) {
            view.findViewById<AppCompatTextView>(viewId).setOnClickListener(this)
        }
        findViewCached<AppCompatTextView>(R.id.tv_flow_manager).setOnClickListener {
            Toast.makeText(requireActivity(), "敬请期待", Toast.LENGTH_SHORT).show()
        }
        findViewCached<AppCompatTextView>(R.id.tv_power_manager).setOnClickListener {
            Toast.makeText(requireActivity(), "敬请期待", Toast.LENGTH_SHORT).show()
        }
        findViewCached<AppCompatTextView>(R.id.tv_wifi_pwd_find).setOnClickListener {
            Toast.makeText(requireActivity(), "敬请期待", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View) {
        // Ids missing from the map return without launching anything.
        val scanType = recoveryItemId[v.id] ?: return
        val context = requireActivity()
        with(Intent(context, ScanActivity::class.java)) {
            putExtra("scan_type_key", scanType)
            context.startActivity(this)
        }
    }

    /**
     * 将id为[resId]的view缓存，并返回view
     */
    private val viewCache = mutableMapOf<Int, View>()
    private inline fun <reified T : View> findViewCached(@IdRes resId: Int): T {
        // This reads the fragment's view property, so it finds views only between onCreateView and
        // onDestroyView; null results are not cached.
        return (viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }) as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // get listeners bound to the old widgets.
        viewCache.clear()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
