package com.mz.recovery.la.ui.preview

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import java.io.IOException

class PreviewVideoDialog(context: Context?) : PreviewDialog(context), SurfaceHolder.Callback {
    lateinit var surfaceView: SurfaceView
    var mediaPlayer: MediaPlayer? = null
    override fun createContentView(): View {
        surfaceView = SurfaceView(context)
        surfaceView.holder.addCallback(this)
        return surfaceView
    }

    /**
     * Release before dismissing so video playback stops and the player's resources are freed;
     * surfaceDestroyed frees it too.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.dismiss()
    }

    /**
     * The player is built only once the surface exists, because setDisplay needs a live holder.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        mediaPlayer = MediaPlayer().apply {
            setDisplay(holder)
            try {
                setDataSource(filePath)
            } catch (e: IOException) {
                // A missing or unreadable file shows the same message as a playback error.
                release()
                VideoErrorListener(this@PreviewVideoDialog).onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
                return
            }
            // The prepared listener receives both this player and the dialog.
            setOnPreparedListener(VideoPreparedListener(this, this@PreviewVideoDialog))
            setOnErrorListener(VideoErrorListener(this@PreviewVideoDialog))
            prepareAsync()
        }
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

    companion object {
        const val DEFAULT_ID3 = 0
    }
}
