/*
 * Bundles many unrelated single-method behaviours into one class, each selected by the integer in
 * $r8$classId. The class serves as a Guava Function, an ExtractorsFactory, a Consumer, and three
 * session or controller task interfaces. Every method switches on that id, so the same id can mean
 * different things in different methods. The int constructor leaves command and args null. The
 * two-argument constructor stores them, and they are read only by the session task's default
 * branch.
 */
package androidx.media3.session;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.lifecycle.ProcessLifecycleOwner$$ExternalSyntheticLambda0;
import androidx.lifecycle.ViewModelStore;
import androidx.media3.common.C;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.CueDecoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Itr;
import com.google.common.collect.RegularImmutableList;

import java.util.Objects;

public final class DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0 implements Function, ExtractorsFactory, MediaControllerStub$ControllerTask, MediaSessionImpl$RemoteControllerTask, MediaSessionStub$SessionTask, Consumer {
    /**
     * Fixed at construction and never changed. For example, id 4 makes apply read a cue's start
     * time, while the same id makes createExtractors return a WAV extractor.
     */
    public final int $r8$classId;
    /**
     * Set only by the two-argument constructor and null for every instance built from an int.
     */
    private final SessionCommand command;
    private final Bundle args;

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // The result is boxed, so callers receive a Long for id 4, a Bundle for the default branch
        // and the argument itself for id 1.
        switch (this.$r8$classId) {
            case 4:
                long startTimeUs = ((CuesWithTiming) obj).startTimeUs;
                // An unset start time is mapped to 0, so a cue with no start yields 0L while one
                // starting at 5000 yields 5000L.
                if (startTimeUs == C.TIME_UNSET) {
                    return 0L;
                }
                return startTimeUs;
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            default:
                // The default branch turns a CommandButton into a Bundle. Except for the display
                // name, each field is written only when it differs from the value the checks treat
                // as absent: null command, player command -1, icon 0, resource id 0, empty extras,
                // null URI, enabled true. For example, a disabled button with player command 1
                // gets FIELD_PLAYER_COMMAND set to 1 and FIELD_ENABLED set to false.
                CommandButton commandButton = (CommandButton) obj;
                // Calling getClass on a null button throws NullPointerException before any bundle
                // is built.
                commandButton.getClass();
                Bundle bundle = new Bundle();
                SessionCommand sessionCommand = commandButton.sessionCommand;
                if (sessionCommand != null) {
                    bundle.putBundle(CommandButton.FIELD_SESSION_COMMAND, sessionCommand.toBundle());
                }
                int playerCommand = commandButton.playerCommand;
                if (playerCommand != -1) {
                    bundle.putInt(CommandButton.FIELD_PLAYER_COMMAND, playerCommand);
                }
                int icon = commandButton.icon;
                if (icon != 0) {
                    bundle.putInt(CommandButton.FIELD_ICON, icon);
                }
                int iconResId = commandButton.iconResId;
                if (iconResId != 0) {
                    bundle.putInt(CommandButton.FIELD_ICON_RES_ID, iconResId);
                }
                CharSequence displayName = commandButton.displayName;
                if (displayName != "") {
                    bundle.putCharSequence(CommandButton.FIELD_DISPLAY_NAME, displayName);
                }
                Bundle extras = commandButton.extras;
                if (!extras.isEmpty()) {
                    bundle.putBundle(CommandButton.FIELD_EXTRAS, extras);
                }
                Uri iconUri = commandButton.iconUri;
                if (iconUri != null) {
                    bundle.putParcelable(CommandButton.FIELD_ICON_URI, iconUri);
                }
                boolean isEnabled = commandButton.isEnabled;
                // Only false is written, so an enabled button leaves FIELD_ENABLED out of the
                // bundle.
                if (!isEnabled) {
                    bundle.putBoolean(CommandButton.FIELD_ENABLED, isEnabled);
                }
                return bundle;
            case 1:
                // The cast throws ClassCastException if the argument is not a Track.
                return (Track) obj;
        }
    }

    public DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
        this.command = null;
        this.args = null;
    }

    // This form always dispatches as id 27, with the custom command and its arguments.
    public DefaultMediaNotificationProvider$Builder$$ExternalSyntheticLambda0(SessionCommand command, Bundle bundle) {
        this.$r8$classId = 27;
        this.command = command;
        this.args = bundle;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Each call builds a new one-element array with a new extractor, so callers never share
        // extractor instances. Ids 4 and any unlisted id fall back to WAV.
        switch (this.$r8$classId) {
            case 2:
                return new Extractor[]{new Mp4Extractor(16, CueDecoder.UNSUPPORTED)};
            case 3:
                return new Extractor[]{new OggExtractor()};
            case 4:
            default:
                return new Extractor[]{new WavExtractor()};
            case 5:
                return new Extractor[]{new Ac3Extractor()};
            case 6:
                return new Extractor[]{new Ac4Extractor()};
            case 7:
                return new Extractor[]{new AdtsExtractor()};
            case 8:
                return new Extractor[]{new PsExtractor()};
            case 9:
                ImmutableList$Itr itr = ImmutableList.EMPTY_ITR;
                // The TimestampAdjuster starts from an offset of 0.
                return new Extractor[]{new TsExtractor(1, CueDecoder.UNSUPPORTED, new TimestampAdjuster(0L), new ViewModelStore(28, RegularImmutableList.EMPTY))};
        }
    }

    @Override // androidx.media3.session.MediaControllerStub$ControllerTask
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        // Ids 12, 16 and every unlisted id share one path. It does nothing when disconnected;
        // otherwise it checks through Log.checkState that the current thread's looper is the
        // controller's application looper, then null-checks the listener.
        switch (this.$r8$classId) {
            case 12:
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController = mediaControllerImplBase.instance;
                    mediaController.getClass();
                    Log.checkState(Looper.myLooper() == mediaController.applicationHandler.getLooper());
                    mediaController.listener.getClass();
                    return;
                }
                return;
            case 13:
                ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0 disposeOnDetachedFromWindowOrReleasedFromPool = new ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0(15);
                // Notifies every registered listener under event id 26, using a handler object
                // built with id 15.
                mediaControllerImplBase.listeners.sendEvent(26, disposeOnDetachedFromWindowOrReleasedFromPool);
                return;
            case 14:
                final MediaController mediaController2 = mediaControllerImplBase.instance;
                Objects.requireNonNull(mediaController2);
                // Rather than acting on the current thread, this posts the work to the
                // controller's application looper via runOnApplicationLooper.
                mediaController2.runOnApplicationLooper(new ProcessLifecycleOwner$$ExternalSyntheticLambda0(14, mediaController2));
                return;
            case 15:
                throw new ClassCastException();
            default:
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController3 = mediaControllerImplBase.instance;
                    mediaController3.getClass();
                    Log.checkState(Looper.myLooper() == mediaController3.applicationHandler.getLooper());
                    mediaController3.listener.getClass();
                    return;
                }
                return;
            case 16:
                if (mediaControllerImplBase.isConnected()) {
                    MediaController mediaController4 = mediaControllerImplBase.instance;
                    mediaController4.getClass();
                    Log.checkState(Looper.myLooper() == mediaController4.applicationHandler.getLooper());
                    mediaController4.listener.getClass();
                    return;
                }
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub$SessionTask
    public Object run(MediaSessionImpl mediaSessionImpl, MediaSession$ControllerInfo controllerInfo, int i) {
        // The int argument is passed to none of the branches.
        switch (this.$r8$classId) {
            case 21:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            case 22:
                mediaSessionImpl.getClass();
                throw new ClassCastException();
            default:
                // Ids other than 21 and 22 run the custom command, with its arguments, for the
                // calling controller.
                return mediaSessionImpl.onCustomCommandOnHandler(controllerInfo, command, args);
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        // Each id casts the argument to PlayerWrapper and calls one player action, so any other
        // argument type throws ClassCastException. Unlisted ids, including 27 from the
        // two-argument constructor, seek to the previous media item.
        switch (this.$r8$classId) {
            case 23:
                ((PlayerWrapper) obj).pause();
                return;
            case 24:
                ((PlayerWrapper) obj).seekToNextMediaItem();
                return;
            case 25:
                ((PlayerWrapper) obj).increaseDeviceVolume();
                return;
            case 26:
                ((PlayerWrapper) obj).seekBack();
                return;
            case 28:
                ((PlayerWrapper) obj).seekToPrevious();
                return;
            default:
                ((PlayerWrapper) obj).seekToPreviousMediaItem();
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl$RemoteControllerTask
    public void run(MediaSession$ControllerCb controllerCb, int i) throws RemoteException {
        // Ids 18 and 19 only null-check the callback. Every other id forwards the int argument to
        // onRenderedFirstFrame, and any RemoteException from that call propagates to the caller.
        switch (this.$r8$classId) {
            case 18:
                controllerCb.getClass();
                return;
            case 19:
                controllerCb.getClass();
                return;
            default:
                controllerCb.onRenderedFirstFrame(i);
                return;
        }
    }
}
