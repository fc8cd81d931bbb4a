/*
 * Builds a media store from three tagged rows, two Rock and one Jazz, and walks from More to
 * Genres. The first test checks one row per genre, its song count and the songs it opens. The
 * second hides a genre with a long press and restores it from the Hidden list.
 */
package io.github.elsanix.retromusic

import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Test

/** More > Genres over a media store whose songs carry genre tags. */
class GenresTest : AppTest() {
    /**
     * Rock spans two folders, a and b, so its songs can only be gathered by tag, not by folder.
     */
    override fun store() = RowsProvider(
        listOf(
            row(1, "/m/a/One.mp3", genre = "Rock"),
            row(2, "/m/a/Two.mp3", genre = "Jazz"),
            row(3, "/m/b/Three.mp3", genre = "Rock"),
        ),
    )

    @Test fun genresListOneRowPerGenreAndOpenTheirSongs() {
        loaded()
        rule.onAllNodesWithText("More")[0].performClick()
        rule.onNodeWithText("Genres").performClick()
        rule.onNodeWithText("Jazz").assertExists()
        // Only Rock has two songs, so this count belongs to its row.
        rule.onNodeWithText("2 songs").assertExists()
        rule.onNodeWithText("Rock").performClick()
        rule.onNodeWithText("One").assertExists()
        rule.onNodeWithText("Three").assertExists()
        rule.onNodeWithText("Two").assertDoesNotExist()
    }

    @Test fun longPressHidesTheGenreUntilItIsRestored() {
        loaded()
        rule.onAllNodesWithText("More")[0].performClick()
        rule.onNodeWithText("Genres").performClick()
        rule.onNodeWithText("Rock").performTouchInput { longClick() }
        rule.onNodeWithText("Hide the genre \"Rock\" from the library?").assertExists()
        rule.onNodeWithText("Hide").performClick()
        rule.onNodeWithText("Rock").assertDoesNotExist()
        assertEquals(listOf("Two"), vm.tracks.value.map { it.title })
        // "1" is the Hidden row's count of hidden entries, and a click on it opens that list.
        rule.onNodeWithText("1").performClick()
        rule.onNodeWithText("Rock").performClick()
        // The second "Unhide" node is clicked; once Rock is back, all three tracks return to the
        // view model.
        rule.onAllNodesWithText("Unhide")[1].performClick()
        until { vm.tracks.value.size == 3 }
    }
}
