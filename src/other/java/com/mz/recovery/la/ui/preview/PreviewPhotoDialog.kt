/*
 * Photo preview whose content is an image view, scaled to fit inside, into which Glide loads
 * filePath; the path must already be set when onCreate builds it.
 */
package com.mz.recovery.la.ui.preview

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class PreviewPhotoDialog(context: Context?) : PreviewDialog(context) {

    override fun createContentView(): View {
        return AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            Glide.with(this@PreviewPhotoDialog.context).load(filePath).into(this)
        }
    }
}
