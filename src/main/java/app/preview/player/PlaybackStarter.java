/*
 * Shared, stateless prepared-listener that starts playback as soon as any MediaPlayer it is set on
 * finishes preparing.
 */
package app.preview.player;

import android.media.MediaPlayer;

public final class PlaybackStarter implements MediaPlayer.OnPreparedListener {

    public static final PlaybackStarter INSTANCE = new PlaybackStarter();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
