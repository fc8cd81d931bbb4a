/*
 * Runs a Media3 playback service around a single session field. onCreate configures an ExoPlayer
 * for music and wraps it in the session, which onGetSession hands to every controller. onDestroy
 * frees both and clears the field. onTaskRemoved reads the session's player to decide whether the
 * service outlives its task.
 */
package io.github.elsanix.retromusic;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.CacheBitmapLoader;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

/**
 * Hosts one MediaSession. Its player is built in onCreate and released in onDestroy.
 */
public final class PlaybackService extends MediaSessionService {
   public MediaSession session;

   public final void onCreate() {
      super.onCreate();
      AudioAttributes attributes = new AudioAttributes.Builder()
              .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
              .setUsage(C.USAGE_MEDIA)
              .build();
      // Passing true lets the player handle audio focus; it also pauses on becoming-noisy events
      // and holds a local wake lock while playing.
      ExoPlayer player = new ExoPlayer.Builder(this)
              .setAudioAttributes(attributes, true)
              .setHandleAudioBecomingNoisy(true)
              .setWakeMode(C.WAKE_MODE_LOCAL)
              .build();
      PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
      // Artwork loads through a data-source bitmap loader wrapped in a cache.
      this.session = new MediaSession.Builder(this, player)
              .setSessionActivity(activity)
              .setBitmapLoader(new CacheBitmapLoader(new DataSourceBitmapLoader(this)))
              .build();
   }

   /**
    * The same session goes to every controller; it is null before onCreate and after onDestroy.
    */
   public final MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
      return session;
   }

   /**
    * Releases the player, then the session.
    */
   public final void onDestroy() {
      MediaSession session = this.session;
      if (session != null) {
         // session.release() leaves the player alive, so the player is released separately.
         session.getPlayer().release();
         session.release();
      }

      // After this, onGetSession returns null.
      this.session = null;
      super.onDestroy();
   }

   public final void onTaskRemoved(Intent rootIntent) {
      MediaSession session = this.session;
      Player player;
      if (session != null) {
         player = session.getPlayer();
      } else {
         player = null;
      }

      // The service stays only if playback is wanted and the timeline has at least one window; a
      // paused or empty player stops it.
      if (player != null && player.getPlayWhenReady()) {
         if (player.getCurrentTimeline().getWindowCount() != 0) {
            ;
         } else {
            this.stopSelf();
         }
      } else {
         this.stopSelf();
      }

   }
}
