/*
 * Drives Cover Flow through the Compose UI over five three-second WAV files in three album
 * folders, both in portrait and in the landscape layout where it is the start screen. Most tests
 * enter through open(), which goes from Albums to Cover Flow. tap() takes positions in dp and
 * turns them into pixels. centred() finds the album in the middle, and roundButton() uses that
 * album's title and details to aim at the play buttons.
 */
package io.github.elsanix.retromusic

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Cover Flow over the albums A1 (03 - Third, Plain), A2 (two songs) and A3, on a 360 x 780 dp phone. */
class CoverFlowTest : AppTest() {
    /**
     * A1 holds a numbered and an unnumbered song, A2 holds two songs and A3 holds one, so the
     * albums differ in size and in track order.
     */
    override fun files(dir: File) {
        writeWav(File(dir, "A1/03 - Third.wav"), 3.0)
        writeWav(File(dir, "A1/Plain.wav"), 3.0)
        writeWav(File(dir, "A2/One.wav"), 3.0)
        writeWav(File(dir, "A2/Two.wav"), 3.0)
        writeWav(File(dir, "A3/Solo.wav"), 3.0)
    }

    /** Opens Cover Flow from the Albums root, the player kept on the track it plays. */
    private fun open() {
        loaded()
        rule.runOnIdle { vm.setRepeat(Player.REPEAT_MODE_ONE) }
        // More than one node carries this text, so the first one is taken; a single-node finder
        // would fail here.
        rule.onAllNodesWithText("Albums")[0].performClick()
        rule.onNodeWithText("Cover Flow").performClick()
    }

    /**
     * x and y are dp from the root's top left, and toPx inside the touch scope turns them into
     * pixels at the test's density, so 360 is the right edge of a 360 dp wide screen.
     */
    private fun tap(x: Float, y: Float) = rule.onRoot().performTouchInput { click(Offset(x.dp.toPx(), y.dp.toPx())) }

    /** The portrait round buttons sit level with the middle of the centred album's details. */
    private fun roundButton(left: Boolean) {
        val top = rule.onNodeWithText(centred()).fetchSemanticsNode().boundsInRoot.top
        val bottom = rule.onNodeWithText("songs, 0 min", substring = true).fetchSemanticsNode().boundsInRoot.bottom
        // Bounds are in pixels, so dividing by density gives dp for tap(). With a title top of 400
        // px, a details bottom of 500 px and density 2, y is (400 + 500) / 2 / 2 = 225 dp.
        val y = (top + bottom) / 2 / rule.density.density
        // 32 and 328 dp are each 32 dp in from an edge of the 360 dp screen.
        tap(if (left) 32f else 328f, y)
    }

    /**
     * single throws unless exactly one of the three titles is on screen, so this relies on only
     * the centred album showing its name as text.
     */
    private fun centred() = listOf("A1", "A2", "A3").single { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }

    @Test fun opensFromAlbumsAndClosesBack() {
        open()
        rule.onNodeWithText("A1").assertExists()
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Cover Flow").assertExists()
    }

    @Test @Config(qualifiers = "w780dp-h360dp-land")
    fun landscapeShowsItWithoutBackAndPortraitReturnsToTheLibrary() {
        // In landscape the app opens straight on Cover Flow, so loaded() alone shows A1 and there
        // is no Library button to go back with.
        loaded()
        rule.onNodeWithText("A1").assertExists()
        rule.onNodeWithText("Library").assertDoesNotExist()
        // The qualifier change takes effect once the activity is recreated, and portrait then
        // shows the library's Folders tab, where A1 is a folder row.
        RuntimeEnvironment.setQualifiers("w360dp-h780dp-port")
        rule.activityRule.scenario.recreate()
        rule.onAllNodesWithText("Folders")[0].assertExists()
        rule.onNodeWithText("A1").assertExists()
    }

    @Test fun dragsSettleOnAnAlbumAndASideTapCentresIt() {
        open()
        // A 108 dp drag to the left, from 250 to 142 dp at y 138 over 200 ms, moves from A1 to A2
        // once it settles.
        rule.onRoot().performTouchInput { swipe(Offset(250.dp.toPx(), 138.dp.toPx()), Offset(142.dp.toPx(), 138.dp.toPx()), 200) }
        rule.onNodeWithText("A2").assertExists()
        // Two three-second songs, six seconds in all, show as 0 min. With no artist tag the album
        // reads Unknown artist.
        rule.onNodeWithText("2 songs, 0 min").assertExists()
        rule.onNodeWithText("Unknown artist").assertExists()
        // 317 dp is right of the centred cover, where A3 sits after A2; a tap there centres A3,
        // and A2's title leaves the screen.
        tap(317f, 138f)
        rule.onNodeWithText("A3").assertExists()
        rule.onNodeWithText("A2").assertDoesNotExist()
    }

    @Test fun roundButtonsPlayTheAlbumInOrderOrShuffled() {
        open()
        // The left button plays A1 in track order: Third, numbered 03, comes before the unnumbered
        // Plain.
        roundButton(left = true)
        until { state.current?.title == "Third" }
        assertEquals(listOf("Third", "Plain"), state.queue.map { it.title })
        assertFalse(state.shuffle)
        // The right button plays the same album shuffled, so only the set of titles is checked,
        // not their order.
        roundButton(left = false)
        until { state.shuffle }
        assertEquals(setOf("Third", "Plain"), state.queue.map { it.title }.toSet())
    }

    @Test fun albumSongsNumberPlayAndToggle() {
        open()
        // Third's file-name number 03 is shown as 3.
        rule.onNodeWithText("3").assertExists()
        rule.onNodeWithText("2").assertExists()
        // A tap on a song plays the whole album from that song, so the queue is still Third,
        // Plain; a second tap on the playing song pauses it.
        rule.onNodeWithText("Plain").performClick()
        until { state.current?.title == "Plain" && state.isPlaying }
        assertEquals(listOf("Third", "Plain"), state.queue.map { it.title })
        rule.onNodeWithText("Plain").performClick()
        until { !state.isPlaying }
    }

    @Test @Config(qualifiers = "w780dp-h360dp-land")
    fun landscapeInfoFlipsTheAlbumIntoItsPanelAndBack() {
        loaded()
        rule.onNodeWithText("Cover Flow").assertDoesNotExist()
        // The info button: bottom end, 14 dp in and 18 dp up, 40 dp round.
        tap(780f - 34f, 360f - 38f)
        // The flipped panel shows the Cover Flow title and the album's songs; a click on that
        // title flips back, and both leave the screen.
        rule.onNodeWithText("Cover Flow").assertExists()
        rule.onNodeWithText("Plain").assertExists()
        rule.onNodeWithText("Cover Flow").performClick()
        rule.onNodeWithText("Cover Flow").assertDoesNotExist()
        rule.onNodeWithText("Plain").assertDoesNotExist()
    }
}
