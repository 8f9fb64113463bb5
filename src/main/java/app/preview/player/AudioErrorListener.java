/*
 * Turns a playback error in the audio preview dialog into a visible message instead of a silent
 * failure. The listener keeps the dialog it was built with. On error it builds a text view with
 * that dialog's context and puts it in the dialog's preview frame.
 */
package app.preview.player;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mz.recovery.la.R;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {

    /**
     * The dialog supplies the context for the text view and owns the frame that receives it.
     */
    public final AudioPreviewDialog owner;

    public AudioErrorListener(AudioPreviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // Each error adds a new red, centered message that fills the preview frame.
        TextView appCompatTextView = new AppCompatTextView(owner.getContext());
        // The text comes from a string resource, so it follows the device locale.
        appCompatTextView.setText(owner.getContext().getString(R.string.audio_not_play));
        appCompatTextView.setTextColor(Color.RED);
        appCompatTextView.setGravity(Gravity.CENTER);
        ((FrameLayout) owner.findViewById(R.id.fl_preview_content)).addView(appCompatTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
