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
import java.io.IOException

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

	/**
	 * Releasing here frees the player whenever the dialog closes. Nulling it stops a second
	 * release.
	 */
	override fun dismiss() {
		mediaPlayer?.release()
		mediaPlayer = null
		super.dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val mediaPlayer = MediaPlayer()
		try {
			mediaPlayer.setDataSource(filePath)
		} catch (e: IOException) {
			// A missing or unreadable file shows the same message as a playback error.
			mediaPlayer.release()
			AudioErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
			return
		}
		mediaPlayer.setOnPreparedListener(PlaybackStarter.INSTANCE)
		mediaPlayer.setOnErrorListener(AudioErrorListener(this))
		// prepareAsync keeps onCreate from blocking. The prepared listener runs once the file is
		// ready, and the error listener runs on failure.
		mediaPlayer.prepareAsync()
		this.mediaPlayer = mediaPlayer
	}
}
