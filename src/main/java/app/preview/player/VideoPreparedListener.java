/*
 * Runs when the video preview's MediaPlayer is prepared. It reads the video's pixel size and fits
 * it into a box derived from the screen width. It gives the owning dialog's surface view that
 * size, centered, and then starts playback. The stored player is read only for the first log line.
 */
package app.preview.player;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.util.DisplayUtil;
import app.util.AppLog;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

   public final MediaPlayer player;
   public final VideoPreviewDialog owner;

   public VideoPreparedListener(MediaPlayer player, VideoPreviewDialog owner) {
      this.player = player;
      this.owner = owner;
   }

   @Override
   public final void onPrepared(MediaPlayer mp) {
      AppLog.d("Preview", "video width:" + player.getVideoWidth() + ", height:" + player.getVideoHeight());
      int videoWidth = mp.getVideoWidth();
      int videoHeight = mp.getVideoHeight();
      // Both limits are fractions of the screen width, e.g. a 1000 px wide screen gives a 700 by
      // 500 box.
      float maxWidth = DisplayUtil.getScreenWidth() * 0.7F;
      float maxHeight = DisplayUtil.getScreenWidth() * 0.5F;
      AppLog.d("Preview", "max width:" + maxWidth + ",height:" + maxHeight);
      // Scale the longer side to its limit and keep the video's aspect ratio
      int width;
      int height;
      // Landscape example with that box: a 1920x1080 video gives width 700 and height
      // 700/1920*1080 = 393.75, truncated to 393.
      if (videoWidth > videoHeight) {
         width = (int) maxWidth;
         height = (int) (maxWidth / videoWidth * videoHeight);
      } else {
         // Portrait and square videos land here; 720x1280 gives 500/1280*720 = 281. A 0x0 size
         // yields NaN, which casts to 0 width.
         width = (int) (maxHeight / videoHeight * videoWidth);
         height = (int) maxHeight;
      }
      AppLog.d("Preview", "preview width:" + width + ", height:" + height);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
      // Keeps the surface centered in the frame.
      params.gravity = Gravity.CENTER;
      SurfaceView surfaceView = owner.surfaceView;
      surfaceView.setLayoutParams(params);
      // Playback starts only after the surface has its final size, so the first frame is drawn at
      // the fitted dimensions.
      mp.start();
   }
}
