/*
 * Plays three three-second WAV files through the service's media session and checks the view
 * model's state against the player it drives. songs() loads the library, sets repeat one and opens
 * the Songs tab. The tests then tap rows or Now Playing controls and wait on the state. player
 * reaches the session's own player, so the queue and play order can be compared with the timeline
 * the player holds.
 */
package io.github.elsanix.retromusic

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.C
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import io.github.elsanix.retromusic.ui.fmt
import org.junit.Test
import java.io.File

/** Playback through PlaybackService, and Now Playing, over Alpha, Beta and Gamma. */
class PlaybackTest : AppTest() {
    override fun files(dir: File) {
        // The files are written out of title order, so the by-title order the tests expect comes
        // from sorting, not from file order.
        listOf("Gamma", "Alpha", "Beta").forEach { writeWav(File(dir, "$it.wav"), 3.0) }
    }

    private fun titles(list: List<Track>) = list.map { it.title }

    /** The service's player, through the session the controller is connected to. */
    private val player get() = phone.service!!.get().session!!.player

    /** Loads, keeps the player on the track it plays (the stand-in's audio plays at once), and opens Songs. */
    private fun songs() {
        loaded()
        rule.runOnIdle { vm.setRepeat(Player.REPEAT_MODE_ONE) }
        rule.onAllNodesWithText("Songs")[0].performClick()
    }

    @Test fun aTappedSongPlaysItsListFromIt() {
        songs()
        rule.onNodeWithText("Beta").performClick()
        until { state.current?.title == "Beta" }
        // A tap queues the whole list in title order and starts at the tapped row, at position 1.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), titles(state.queue))
        assertEquals(1, state.queuePos)
        // The player's item at that index carries the expected media id, so the view model's queue
        // position and the player's list agree.
        rule.runOnIdle { assertEquals("2", player.getMediaItemAt(1).mediaId) }
    }

    @Test fun shuffleRowPlaysShuffledAndTheQueueFollowsThePlayOrder() {
        songs()
        rule.onNodeWithText("Shuffle").performClick()
        until { state.shuffle && state.current != null }
        rule.onNodeWithText("Library").assertExists()
        rule.runOnIdle {
            val tl = player.currentTimeline
            // Walks the timeline in shuffle order. It starts at the first window and takes the
            // next window with repeat off until C.INDEX_UNSET ends the sequence, giving each media
            // id in the order the player will play them.
            val order = generateSequence(tl.getFirstWindowIndex(true)) { i ->
                tl.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, true).takeIf { it != C.INDEX_UNSET }
            }.map { player.getMediaItemAt(it).mediaId }.toList()
            // The track ids, as strings, must match that order, so the queue lists the play order,
            // not the sorted list.
            assertEquals(order, state.queue.map { it.id.toString() })
            assertEquals(state.current, state.queue[state.queuePos])
        }
    }

    @Test fun toggleStartsEverySongByTitleThenPausesAndResumes() {
        loaded()
        rule.runOnIdle {
            // With nothing queued, the first toggle starts every song, sorted by title; repeat all
            // keeps them going.
            vm.setRepeat(Player.REPEAT_MODE_ALL)
            vm.toggle()
        }
        until { state.isPlaying }
        assertEquals(listOf("Alpha", "Beta", "Gamma"), titles(state.queue))
        rule.runOnIdle { vm.toggle() }
        until { !state.isPlaying }
        rule.runOnIdle { vm.toggle() }
        until { state.isPlaying }
    }

    @Test fun nowPlayingShowsTheTrackFlipsToTheQueueAndGoesBack() {
        songs()
        rule.onNodeWithText("Alpha").performClick()
        until { state.current?.title == "Alpha" }
        rule.onNodeWithText("Now Playing").performClick()
        rule.onNodeWithText("Alpha").assertExists()
        rule.onNodeWithText("Unknown artist").assertExists()
        // The right-hand nav button flips the body to the queue; a tap on an entry plays it.
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.onNodeWithText("Gamma").performClick()
        until { state.current?.title == "Gamma" }
        rule.onNodeWithText("Library").performClick()
        rule.onAllNodesWithText("Folders")[0].assertExists()
        rule.onNodeWithText("Now Playing").assertExists()
    }

    @Test fun nowPlayingControlsDriveThePlayer() {
        songs()
        rule.onNodeWithText("Alpha").performClick()
        until { state.isPlaying }
        rule.onNodeWithText("Now Playing").performClick()
        // Back, the flip button, then shuffle, previous, play/pause, next and repeat.
        val controls = rule.onAllNodes(hasClickAction())
        // Index 5 is next, which moves from Alpha to Beta; 4 then pauses, and 2 turns shuffle on.
        controls[5].performClick()
        until { state.current?.title == "Beta" && state.isPlaying }
        controls[4].performClick()
        until { !state.isPlaying }
        controls[2].performClick()
        until { state.shuffle }
        // The repeat button moves from the repeat one that songs() set to off.
        controls[6].performClick()
        until { state.repeat == Player.REPEAT_MODE_OFF }
    }

    @Test fun positionAndDurationAdvanceWhilePlaying() {
        songs()
        rule.onNodeWithText("Beta").performClick()
        until { state.isPlaying }
        rule.onNodeWithText("Now Playing").performClick()
        val seen = HashSet<Long>()
        // Twenty steps of 400 ms pass 8 s, more than the 3 s track, which repeat one keeps
        // replaying; positions are recorded only while it plays.
        repeat(20) {
            advance(400)
            if (state.isPlaying) seen.add(state.positionMs)
        }
        assertTrue(seen.size > 1)
        // 3000 ms is the 3.0 s file. The label shows the time left, so at position 1000 ms it
        // reads -0:02.
        assertEquals(3000L, state.durationMs)
        rule.onNodeWithText("-" + fmt(state.durationMs - state.positionMs)).assertExists()
        assertFalse(seen.isEmpty())
    }
}
