/*
 * Audio preview that shows a tinted audio icon and plays filePath through a MediaPlayer. onCreate
 * runs on the first show and prepares the player asynchronously. It hands readiness to
 * AudioPreparedListener.INSTANCE and failures to an AudioErrorListener, and dismiss releases the
 * player.
 */
package com.mz.recovery.la.ui.preview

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

class PreviewAudioDialog(context: Context?) : PreviewDialog(context) {
    /**
     * Null until onCreate sets up a player, and null again after dismiss.
     */
    var mediaPlayer: MediaPlayer? = null
    override fun createContentView(): View {
        val imageView = AppCompatImageView(context)
        imageView.setImageResource(R.drawable.ic_audio)
        imageView.imageTintList = ColorStateList.valueOf(Color.DKGRAY)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return imageView
    }

    /**
     * Releasing before super.dismiss frees the player in whatever state it is in; the safe call
     * covers a dismiss with no player.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(filePath)
            } catch (e: IOException) {
                // A missing or unreadable file shows the same message as a playback error.
                release()
                AudioErrorListener(this@PreviewAudioDialog).onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
                // This return leaves onCreate, not just apply, so mediaPlayer is never assigned
                // and dismiss later finds null.
                return
            }
            setOnPreparedListener(AudioPreparedListener.INSTANCE)
            setOnErrorListener(AudioErrorListener(this@PreviewAudioDialog))
            prepareAsync()
        }
    }

    companion object {
        const val DEFAULT_ID2 = 0
    }
}
