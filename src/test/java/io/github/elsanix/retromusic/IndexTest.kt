package io.github.elsanix.retromusic

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/** The Songs tab's alphabet index, past four sections, on a short screen. */
@Config(qualifiers = "w360dp-h400dp")
class IndexTest : AppTest() {
    override fun files(dir: File) {
        listOf("Apple", "Bee", "Cat", "Dog", "Egg", "Fox", "Fig").forEach { writeWav(File(dir, "$it.wav"), 1.0) }
    }

    @Test fun theIndexJumpsToASection() {
        loaded()
        rule.onAllNodesWithText("Songs")[0].performClick()
        rule.onNodeWithText("Fox").assertDoesNotExist()
        // The index lists every letter; a press on one scrolls its section into view.
        rule.onAllNodesWithText("F")[0].performClick()
        rule.onNodeWithText("Fox").assertIsDisplayed()
        rule.onAllNodesWithText("F").assertCountEquals(2)
        // Scrolled back by hand, a second press on the same letter scrolls there again.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("Fox").assertDoesNotExist()
        rule.onAllNodesWithText("F")[0].performClick()
        rule.onNodeWithText("Fox").assertIsDisplayed()
    }
}
