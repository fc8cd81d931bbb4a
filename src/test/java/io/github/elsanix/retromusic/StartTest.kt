package io.github.elsanix.retromusic

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class StartTest : AppTest() {
    @Test fun songsTabListsTheFolderSongs() {
        loaded()
        rule.onNodeWithText("Songs").performClick()
        rule.onNodeWithText("Alpha").assertExists()
        rule.onNodeWithText("Beta").assertExists()
    }
}
