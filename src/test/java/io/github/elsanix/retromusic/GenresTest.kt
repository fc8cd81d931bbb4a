package io.github.elsanix.retromusic

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

/** More > Genres over a media store whose songs carry genre tags. */
class GenresTest : AppTest() {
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
        rule.onNodeWithText("2 songs").assertExists()
        rule.onNodeWithText("Rock").performClick()
        rule.onNodeWithText("One").assertExists()
        rule.onNodeWithText("Three").assertExists()
        rule.onNodeWithText("Two").assertDoesNotExist()
    }
}
