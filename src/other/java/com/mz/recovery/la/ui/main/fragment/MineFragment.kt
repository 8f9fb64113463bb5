/*
 * Profile tab made of MineItem rows. The two feedback rows open the Alibaba feedback screen with
 * the user's id and account attached, and the other rows have empty click handlers. onViewCreated
 * also registers camera, album and audio-recording interrupts with FeedbackAPI, and each one shows
 * an explanatory dialog that resumes or aborts the paused SDK task. The AdConfig service is
 * created only when feedback is first opened. On every resume, f_2.k is called with the activity,
 * a value read from f.f.a.a and the toolbar title view.
 */
package com.mz.recovery.la.ui.main.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.InterruptCallback
import com.mz.recovery.la.R
import com.mz.recovery.la.data.DataRepository
import com.mz.recovery.la.data.config.AdConfig
import com.mz.recovery.la.ui.main.view.MineItem

import f.f.a.f_2

import org.json.JSONObject

class MineFragment : Fragment() {
    /**
     * service delegates to this Lazy, so the AdConfig repository is created on the first
     * openFeedback call and not when the fragment is constructed.
     */
    private val lazyService = lazy {
        DataRepository.getInstance().create(AdConfig::class.java)
    }
    private val service by lazyService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to the non-null MineItem type, so every row id used below must be present in
        // fragment_mine.
        with(findViewCached<MineItem>(R.id.mi_main_adopt)) { setOnClickListener { } }
        with(findViewCached<MineItem>(R.id.mi_main_opinion)) {
            setOnClickListener { openFeedback() }
        }
        with(findViewCached<MineItem>(R.id.mi_about_move)) {
            setOnClickListener {
            }
        }
        with(findViewCached<MineItem>(R.id.mi_about_praise)) {
            setOnClickListener {
            }
        }
        with(findViewCached<MineItem>(R.id.mi_main_make)) {
            setOnClickListener { }
        }
        with(findViewCached<MineItem>(R.id.mi_about_code)) { setOnClickListener { openFeedback() } }
        with(findViewCached<MineItem>(R.id.mi_main_record)) {
            setOnClickListener { }
        }
        with(findViewCached<MineItem>(R.id.mi_main_invite)) { setOnClickListener { } }
        with(findViewCached<MineItem>(R.id.mi_main_prestige)) {
            setOnClickListener { }
        }
        with(findViewCached<MineItem>(R.id.mi_about_protocol)) {
            setOnClickListener { }
        }
        with(findViewCached<MineItem>(R.id.mi_about_privacy)) {
            setOnClickListener { }
        }
        with(findViewCached<MineItem>(R.id.mi_about_version)) {
            setOnClickListener { }
        }
        // Both String arguments are ignored. requireContext runs only when the SDK fires the
        // interrupt, so the fragment must still be attached at that point. The same registration
        // happens again each time the view is created.
        FeedbackAPI.setPermissionInterrupt("camera") { _: String?, _: String?, interruptCallback: InterruptCallback ->
            showPermissionDialog(
                requireContext(),
                "相机",
                "用于拍照上传图片",
                interruptCallback
            )
        }
        FeedbackAPI.setPermissionInterrupt("album") { _: String?, _: String?, interruptCallback: InterruptCallback ->
            showPermissionDialog(
                requireContext(),
                "存储",
                "用于读取拍照所得照片及存储照片",
                interruptCallback
            )
        }
        FeedbackAPI.setPermissionInterrupt("audio_record") { _: String?, _: String?, interruptCallback: InterruptCallback ->
            showPermissionDialog(
                requireContext(),
                "录音",
                "用于录制音频message",
                interruptCallback
            )
        }
    }

    /**
     * Confirm resumes the paused feedback task through continueTask; cancel, back or a touch
     * outside aborts it through cancelTask.
     */
    private fun showPermissionDialog(
        context: Context,
        permissionName: String,
        purpose: String,
        interruptCallback: InterruptCallback,
    ) {
        AlertDialog.Builder(context).apply {
            setTitle("即将进行敏感权限授权")
            // For the camera interrupt this reads "相机权限作用：用于拍照上传图片", which is the permission name
            // joined to its purpose.
            setMessage("${permissionName}权限作用：$purpose")
            setPositiveButton("确定") { _, _ ->
                FeedbackAPI.continueTask(interruptCallback)
            }
            setNegativeButton("取消") { _, _ ->
                FeedbackAPI.cancelTask(interruptCallback)
            }
            setOnCancelListener {
                FeedbackAPI.cancelTask(interruptCallback)
            }
        }.show()
    }

    /**
     * 将id为[resId]的view缓存，并返回view
     */
    private val viewCache = mutableMapOf<Int, View>()
    private inline fun <reified T : View?> findViewCached(@IdRes resId: Int): T {
        // This works like the HomeFragment helper: lookups go through view, null results are not
        // cached, and a nullable T lets a missing toolbar title pass the cast.
        return (viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }) as T
    }

    private fun openFeedback() {
        val json = JSONObject()
        // TextUtils.isEmpty treats null and "" the same way, and in that case an empty JSON object
        // is sent. The account is added whenever the id is present, even if the account itself is
        // empty.
        if (!TextUtils.isEmpty(service.userId)) {
            json.put("user_id", service.userId)
            json.put("user_account", service.userAccount)
        }

        FeedbackAPI.setAppExtInfo(json)

        FeedbackAPI.openFeedbackActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared so that views from the destroyed hierarchy are not returned after
        // the view is recreated.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // onResume comes after onViewCreated, so the toolbar title lookup through view can succeed
        // here; activity is passed as it stands and may be null.
        f_2.k(
            activity, f.f.a.a(activity).a,
            findViewCached<View?>(R.id.toolbar_title)
        )
    }


    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
