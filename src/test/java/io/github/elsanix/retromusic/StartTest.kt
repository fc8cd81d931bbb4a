/*
 * Checks the first screen: the Songs tab lists Alpha and Beta, and a music folder with no files
 * shows the empty-library message.
 */
package io.github.elsanix.retromusic

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import java.io.File

class StartTest : AppTest() {
    @Test fun songsTabListsTheFolderSongs() {
        loaded()
        rule.onNodeWithText("Songs").performClick()
        rule.onNodeWithText("Alpha").assertExists()
        rule.onNodeWithText("Beta").assertExists()
    }
}

class EmptyLibraryTest : AppTest() {
    override fun files(dir: File) {}

    @Test fun anEmptyLibrarySaysSo() {
        loaded()
        rule.onNodeWithText("No music found").assertExists()
    }
}
