/*
 * Base preview dialog. onCreate inflates dialog_preview, wires the close icon to a
 * DialogCloseListener and fills fl_content with the subclass's createContentView. show resizes the
 * window once the dialog is up, and showPreview maps a type code to a subclass, sets filePath and
 * shows it.
 */
package com.mz.recovery.la.ui.preview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import com.alipay.sdk.app.PayResultActivity
import com.mz.recovery.la.R
import kotlin.jvm.JvmStatic

abstract class PreviewDialog(context: Context?) : AppCompatDialog(context) {
    /**
     * Subclasses read this while building content in onCreate, which runs on the first show, so it
     * must be set before show.
     */
    var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_preview)
        // Both lookups need these ids in dialog_preview; a missing one throws.
        findViewById<AppCompatImageView>(R.id.iv_close)!!.setOnClickListener(DialogCloseListener(this))
        findViewById<FrameLayout>(R.id.fl_content)!!.addView(createContentView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun show() {
        super.show()
        val window = window
        val layoutParams = window?.attributes ?: return
        // Width and height are 90% and 70% of PayResultActivity.b.i0(); if it returned 1000, the
        // window would be 900 by 700.
        layoutParams.width = (PayResultActivity.b.i0() * 0.9f).toInt()
        layoutParams.height = (PayResultActivity.b.i0() * 0.7f).toInt()
        window!!.attributes = layoutParams
    }

    abstract fun createContentView(): View

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun showPreview(context: Context?, type: Int, filePath: String) {
            // 1000/1001: photo, 2000/2001: video, 3000/3001: audio
            val dialog = when (type) {
                1000,
                1001 -> PreviewPhotoDialog(context)
                2000,
                2001 -> PreviewVideoDialog(context)
                3000,
                3001 -> PreviewAudioDialog(context)
                else -> null
            }
            // Unknown codes yield null, and nothing is shown.
            if (dialog != null) {
                dialog.filePath = filePath
                dialog.show()
            }
        }
    }
}
