/*
 * Previews an image in an ImageView that fits it inside the dialog, with Glide loading filePath
 * into the view; filePath must be set before onCreate calls createContentView.
 */
package app.preview.player

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class ImagePreviewDialog(context: Context?) : PreviewDialog(context) {
	
	override fun createContentView(): View {
		val imageView = AppCompatImageView(context).apply {
			scaleType = ImageView.ScaleType.CENTER_INSIDE
		}
		Glide.with(context)
			.load(filePath).into(imageView)
		return imageView
	}
}
