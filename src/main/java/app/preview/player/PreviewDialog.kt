/*
 * Base dialog for file previews. showPreview picks a subclass from a type code, sets filePath,
 * then shows the dialog. Showing runs onCreate, which inflates the shared frame, makes the close
 * button dismiss the dialog and places the subclass's content view in the frame. show then sizes
 * the window from the screen width. Media subclasses use openFile to attach filePath to a
 * MediaPlayer.
 */
package app.preview.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import app.util.DisplayUtil
import com.mz.recovery.la.R
import java.io.IOException

abstract class PreviewDialog(context: Context?) : AppCompatDialog(context) {
	var filePath = ""

	companion object {
		@JvmStatic
		fun showPreview(context: Context?, type: Int, filePath: String) {
			// Each media kind has two codes that share one dialog, so 2000 and 2001 both give a
			// video dialog; any other code shows nothing.
			val dialog = when (type) {
				1000, 1001 -> {
					ImagePreviewDialog(context)
				}
				2000, 2001 -> {
					VideoPreviewDialog(context)
				}
				3000, 3001 -> {
					AudioPreviewDialog(context)
				}
				else -> {
					null
				}
			}
			if (dialog == null) {
				return
			}
			dialog.filePath = filePath
			dialog.show()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_preview)
		findViewById<AppCompatImageView>(R.id.image_close_dialog_preview)!!.setOnClickListener(DialogDismissListener(this))
		findViewById<FrameLayout>(R.id.fl_preview_content)!!.addView(
			createContentView(), ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		)
	}

	override fun show() {
		super.show()
		val attributes: WindowManager.LayoutParams? = window?.attributes
		if (attributes == null) return
		// Both sides come from the screen width, so on a 1080 px wide screen the window is 972 by
		// 756 px.
		attributes.width = (DisplayUtil.getScreenWidth() * 0.9F).toInt()
		attributes.height = (DisplayUtil.getScreenWidth() * 0.7F).toInt()
		window!!.attributes = attributes
	}

	abstract fun createContentView(): View

	/**
	 * Hands filePath to player. A missing or unreadable file frees the player and shows
	 * errorListener's message, the same as a playback error, and gives false.
	 */
	protected fun openFile(player: MediaPlayer, errorListener: MediaPlayer.OnErrorListener): Boolean {
		try {
			player.setDataSource(filePath)
		} catch (e: IOException) {
			player.release()
			errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
			return false
		}
		return true
	}
}
