/*
 * Drives PlaybackService directly through Robolectric's service controller, with no activity or
 * UI. It plays a content item and removes the task first while playing and then while paused,
 * checking that the service stops itself only in the second case. Destroying the service must then
 * drop the session and release the ExoPlayer.
 */
package io.github.elsanix.retromusic

import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** PlaybackService's lifecycle: a removed task stops it unless it plays; destroying it releases. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    @Test fun removedTaskStopsAPausedServiceAndDestroyReleasesPlayerAndSession() {
        val controller = Robolectric.buildService(PlaybackService::class.java).create()
        val service = controller.get()
        val player = service.session!!.player as ExoPlayer
        player.setMediaItem(MediaItem.fromUri("content://media/external/audio/media/1"))
        player.play()
        service.onTaskRemoved(null)
        assertFalse(shadowOf(service).isStoppedBySelf)
        player.pause()
        service.onTaskRemoved(null)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        // Idling the main looper lets work posted during destroy run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(service.session)
        assertTrue(player.isReleased)
    }
}
