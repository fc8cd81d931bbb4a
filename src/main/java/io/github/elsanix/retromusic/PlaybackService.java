package io.github.elsanix.retromusic;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Surface;

import androidx.compose.runtime.Latch;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.lifecycle.ProcessLifecycleOwner$$ExternalSyntheticLambda0;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer$Builder;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImplInternal;
import androidx.media3.exoplayer.ExoPlayerImplInternal$$ExternalSyntheticLambda0;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.WakeLockManager;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$SpatializerWrapperV32$1;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.BandwidthMeter$EventListener$EventDispatcher$HandlerAndListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.text.CueDecoder;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSession$Api31;
import androidx.media3.session.MediaSessionService;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Itr;
import com.google.common.collect.RegularImmutableList;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.text.MatcherMatchResult;

/**
 * Hosts one MediaSession. Its player is built in onCreate and torn down step by step in onDestroy.
 */
public final class PlaybackService extends MediaSessionService {
   public MediaSession session;

   public final void onCreate() {
      super.onCreate();
      // Each setter checks buildCalled first. Setting it to true after the last option means this
      // builder cannot configure another player.
      ExoPlayer$Builder builder = new ExoPlayer$Builder(this);
      AudioAttributes attributes = new AudioAttributes(2, 0, 1, 1, 0);
      Log.checkState(!builder.buildCalled);
      builder.audioAttributes = attributes;
      builder.handleAudioFocus = true;
      Log.checkState(!builder.buildCalled);
      builder.handleAudioBecomingNoisy = true;
      Log.checkState(!builder.buildCalled);
      builder.wakeMode = 1;
      Log.checkState(!builder.buildCalled);
      builder.buildCalled = true;
      ExoPlayerImpl player = new ExoPlayerImpl(builder);
      // 67108864 is PendingIntent.FLAG_IMMUTABLE
      PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 67108864);
      CueDecoder decoder = new CueDecoder(11);
      Bundle bundle = Bundle.EMPTY;
      ImmutableList$Itr itr = ImmutableList.EMPTY_ITR;
      RegularImmutableList list = RegularImmutableList.EMPTY;
      // From API 31 the session PendingIntent must target an activity. checkArgument throws
      // otherwise.
      if (Util.SDK_INT >= 31) {
         Log.checkArgument(MediaSession$Api31.isActivity(activity));
      }
      // Throws NullPointerException if getActivity returned null, before any session is built.
      activity.getClass();
      MatcherMatchResult result = new MatcherMatchResult(new DataSourceBitmapLoader(this));
      // session stays null until this line runs. onDestroy and onTaskRemoved both handle a null
      // session.
      this.session = new MediaSession(this, player, activity, list, decoder, bundle, bundle, result);
   }

   /**
    * Releases the player inline, in this order, then drops the session. The field is nulled even
    * when session teardown throws.
    */
   public final void onDestroy() {
      MediaSession session = this.session;
      if (session != null) {
         ExoPlayerImpl player = (ExoPlayerImpl) session.getPlayer();
         player.getClass();
         StringBuilder builder = new StringBuilder("Release ")
                 .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.4.1] [")
                 .append(Util.DEVICE_DEBUG_INFO).append("] [");
         HashSet registeredModules = MediaLibraryInfo.registeredModules;
         String registeredModulesString;
         synchronized (MediaLibraryInfo.class) {
            registeredModulesString = MediaLibraryInfo.registeredModulesString;
         }
         Log.i("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
         player.verifyApplicationThread();
         int sdkInt = Util.SDK_INT;
         // A spare AudioTrack is released here only below API 21. It is cleared so it is released
         // once.
         if (sdkInt < 21) {
            AudioTrack keepSessionIdAudioTrack = player.keepSessionIdAudioTrack;
            if (keepSessionIdAudioTrack != null) {
               keepSessionIdAudioTrack.release();
               player.keepSessionIdAudioTrack = null;
            }
         }
         player.audioBecomingNoisyManager.setEnabled(false);
         WakeLockManager wakeLockManager = player.wakeLockManager;
         wakeLockManager.stayAwake = false;
         PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager.wakeLock;
         if (wakeLock != null) {
            wakeLock.release();
         }
         WakeLockManager wifiLockManager = player.wifiLockManager;
         wifiLockManager.stayAwake = false;
         WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) wifiLockManager.wakeLock;
         if (wifiLock != null) {
            wifiLock.release();
         }
         AudioFocusManager audioFocusManager = player.audioFocusManager;
         audioFocusManager.playerControl = null;
         audioFocusManager.abandonAudioFocusIfHeld();
         audioFocusManager.setAudioFocusState(0);
         ExoPlayerImplInternal internalPlayer = player.internalPlayer;
         boolean released;
         // Asks the playback thread to release and waits at most releaseTimeoutMs. An already
         // released player or a dead playback thread counts as released.
         synchronized (internalPlayer) {
            if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
               internalPlayer.handler.sendEmptyMessage(7);
               internalPlayer.waitUninterruptibly(new ExoPlayerImplInternal$$ExternalSyntheticLambda0(0,
                       internalPlayer), internalPlayer.releaseTimeoutMs);
               released = internalPlayer.released;
            } else {
               released = true;
            }
         }
         // On timeout, listeners get event 10 here. This must come before they are released on the
         // next step.
         if (!released) {
            player.listeners.sendEvent(10,
                    new ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0(14));
         }
         player.listeners.release();
         player.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
         BandwidthMeter bandwidthMeter = player.bandwidthMeter;
         DefaultAnalyticsCollector analyticsCollector = player.analyticsCollector;
         CopyOnWriteArrayList handlersAndListeners = ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.mMenuProviders;
         // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
         // snapshot. Only entries whose listener is this player's analytics collector are marked
         // released and removed.
         for (BandwidthMeter$EventListener$EventDispatcher$HandlerAndListener listener : (CopyOnWriteArrayList<BandwidthMeter$EventListener$EventDispatcher$HandlerAndListener>) handlersAndListeners) {
            if (listener.listener == analyticsCollector) {
               listener.released = true;
               handlersAndListeners.remove(listener);
            }
         }
         PlaybackInfo playbackInfo = player.playbackInfo;
         // A state sleeping for offload is first replaced by one with an estimated position, and
         // only then set to playback state 1.
         if (playbackInfo.sleepingForOffload) {
            player.playbackInfo = playbackInfo.copyWithEstimatedPosition();
         }
         PlaybackInfo idleInfo = player.playbackInfo.copyWithPlaybackState(1);
         player.playbackInfo = idleInfo;
         // The loading period becomes the playing period and nothing stays buffered ahead.
         // bufferedPositionUs equals positionUs and the total buffered duration is 0.
         PlaybackInfo loadingInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId);
         player.playbackInfo = loadingInfo;
         loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
         player.playbackInfo.totalBufferedDurationUs = 0L;
         DefaultAnalyticsCollector collector = player.analyticsCollector;
         SystemHandlerWrapper handler = collector.handler;
         // Throws if the collector has no handler. Its release step is posted to that handler, not
         // run inline.
         Log.checkStateNotNull(handler);
         handler.post(new ProcessLifecycleOwner$$ExternalSyntheticLambda0(8, collector));
         DefaultTrackSelector trackSelector = (DefaultTrackSelector) player.trackSelector;
         Object lock = trackSelector.lock;
         // Spatializer exists only from API 32. Listener and handler are removed and cleared
         // together, so a second pass does nothing.
         synchronized (lock) {
            if (sdkInt >= 32) {
               Latch spatializer = trackSelector.spatializer;
               if (spatializer != null) {
                  DefaultTrackSelector$SpatializerWrapperV32$1 stateListener = (DefaultTrackSelector$SpatializerWrapperV32$1) spatializer.spareList;
                  if (stateListener != null && (Handler) spatializer.awaiters != null) {
                     ((Spatializer) spatializer.lock).removeOnSpatializerStateChangedListener(stateListener);
                     ((Handler) spatializer.awaiters).removeCallbacksAndMessages(null);
                     spatializer.awaiters = null;
                     spatializer.spareList = null;
                  }
               }
            }
         }
         trackSelector.listener = null;
         trackSelector.bandwidthMeter = null;
         Surface ownedSurface = player.ownedSurface;
         if (ownedSurface != null) {
            ownedSurface.release();
            player.ownedSurface = null;
         }
         player.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
         player.playerReleased = true;
         // Any exception from session teardown is swallowed, so the session field is still cleared
         // and super.onDestroy still runs.
         try {
            synchronized (MediaSession.STATIC_LOCK) {
               MediaSession.SESSION_ID_TO_SESSION_MAP.remove(session.impl.sessionId);
            }
            session.impl.release();
         } catch (Exception e) {
         }
      }

      this.session = null;
      super.onDestroy();
   }

   /**
    * The service keeps running after its task is removed only while playWhenReady is set and the
    * timeline has at least one window. A null session or player also stops it.
    */
   public final void onTaskRemoved(Intent rootIntent) {
      MediaSession session = this.session;
      Player player;
      if (session != null) {
         player = session.getPlayer();
      } else {
         player = null;
      }

      if (player != null && player.getPlayWhenReady()) {
         BasePlayer basePlayer = (BasePlayer)player;
         if (basePlayer.getCurrentTimeline().getWindowCount() != 0) {
            ;
         } else {
            this.stopSelf();
         }
      } else {
         this.stopSelf();
      }

   }
}
