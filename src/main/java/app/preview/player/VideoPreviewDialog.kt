package app.preview.player

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

class VideoPreviewDialog(
	context: Context?
) : PreviewDialog(context), SurfaceHolder.Callback {
	var mediaPlayer: MediaPlayer? = null
	lateinit var surfaceView: SurfaceView
	override fun createContentView(): View {
		surfaceView = SurfaceView(context)
		val surfaceHolder = surfaceView.holder
		surfaceHolder.addCallback(this)
		return surfaceView
	}

	/**
	 * The player is freed here as well as in surfaceDestroyed. Nulling it stops a second release.
	 */
	override fun dismiss() {
		mediaPlayer?.release()
		mediaPlayer = null
		super.dismiss()
	}

	/**
	 * The player is created only after the surface exists, because setDisplay needs a live holder.
	 */
	override fun surfaceCreated(holder: SurfaceHolder) {
		val mediaPlayer = MediaPlayer()
		mediaPlayer.setDisplay(holder)
		if (!openFile(mediaPlayer, VideoErrorListener(this))) return
		mediaPlayer.setOnPreparedListener(VideoPreparedListener(mediaPlayer, this))
		mediaPlayer.setOnErrorListener(VideoErrorListener(this))
		mediaPlayer.prepareAsync()
		this.mediaPlayer = mediaPlayer
	}

	override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
	}

	/**
	 * The player can't outlive its surface; surfaceCreated builds a new one when it comes back.
	 */
	override fun surfaceDestroyed(holder: SurfaceHolder) {
		mediaPlayer?.release()
		mediaPlayer = null
	}
}
