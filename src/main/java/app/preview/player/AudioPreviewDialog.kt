/*
 * Previews an audio file in the shared preview dialog: the content area shows only a grey music
 * icon, while a MediaPlayer handles filePath in the background. onCreate opens the file, prepares
 * it asynchronously and sets PlaybackStarter as the prepared listener; dismiss releases the
 * player.
 */
package app.preview.player

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.mz.recovery.la.R

class AudioPreviewDialog(context: Context?) : PreviewDialog(context) {
	var mediaPlayer: MediaPlayer? = null
	override fun createContentView(): View {
		val imageView = AppCompatImageView(context).apply {
			setImageResource(R.drawable.icon_music)
			imageTintList = ColorStateList.valueOf(Color.DKGRAY)
			scaleType = ImageView.ScaleType.CENTER_INSIDE
		}
		return imageView
	}

	override fun dismiss() {
		mediaPlayer?.release()
		mediaPlayer = null
		super.dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val mediaPlayer = MediaPlayer()
		// If the file can't be opened, openFile has already released this player and reported the
		// error, so the field stays null and dismiss has nothing to free.
		if (!openFile(mediaPlayer, AudioErrorListener(this))) return
		mediaPlayer.setOnPreparedListener(PlaybackStarter.INSTANCE)
		mediaPlayer.setOnErrorListener(AudioErrorListener(this))
		mediaPlayer.prepareAsync()
		this.mediaPlayer = mediaPlayer
	}
}
