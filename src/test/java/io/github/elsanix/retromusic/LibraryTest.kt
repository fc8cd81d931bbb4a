/*
 * Exercises the library tabs (Folders, Artists, Albums, Songs and More) over three one-second WAV
 * files in two folders, plus a cover picture. Hiding goes through a confirm dialog and is checked
 * both on screen and in the "library" shared preferences, where hidden folders and albums are kept
 * as string sets. Other tests check row order by screen position, Refresh after a new file is
 * written, the language and theme choices, the Hidden list, and whether album art comes from the
 * folder picture or falls back to a note.
 */
package io.github.elsanix.retromusic

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The library tabs over Jazz/Blue (with Jazz/Cover.png), Rock/01 - Ann - Rise and Rock/03 - Stone (ids 1, 2, 3). */
class LibraryTest : AppTest() {
    /**
     * The name 01 - Ann - Rise yields a track number, an artist and a title. Cover.png is a 4 x 4
     * picture that serves as Jazz's art.
     */
    override fun files(dir: File) {
        writeWav(File(dir, "Jazz/Blue.wav"), 1.0)
        writeWav(File(dir, "Rock/01 - Ann - Rise.wav"), 1.0)
        writeWav(File(dir, "Rock/03 - Stone.wav"), 1.0)
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(dir, "Jazz/Cover.png"))
    }

    /**
     * A getter, so each read fetches the preferences from the current activity.
     */
    private val prefs get() = rule.activity.getSharedPreferences("library", Context.MODE_PRIVATE)

    private fun tab(name: String) = rule.onAllNodesWithText(name)[0].performClick()

    /**
     * This is the top edge in root pixels; a smaller value means higher on screen, which the tests
     * use to check row order.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test fun foldersListGroupsOpensAndHides() {
        loaded()
        // Rock is the only folder with two songs, so its row carries this count.
        rule.onNodeWithText("2 songs").assertExists()
        assertTrue(top("Jazz") < top("Rock"))
        rule.onNodeWithText("Rock").performClick()
        rule.onNodeWithText("Rise").assertExists()
        rule.onNodeWithText("Stone").assertExists()
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("Jazz").performTouchInput { longClick() }
        rule.onNodeWithText("Hide the folder \"Jazz\" from the library?").assertExists()
        rule.onNodeWithText("Hide").performClick()
        rule.onNodeWithText("Jazz").assertDoesNotExist()
        // The folder is kept by name, and the view model's tracks drop its song at once.
        assertEquals(setOf("Jazz"), prefs.getStringSet("hiddenFolders", null))
        assertEquals(listOf("Rise", "Stone"), vm.tracks.value.map { it.title })
    }

    @Test fun cancelLeavesEverythingAsItWas() {
        loaded()
        rule.onNodeWithText("Jazz").performTouchInput { longClick() }
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Hide").assertDoesNotExist()
        rule.onNodeWithText("Jazz").assertExists()
        // Null means the key was never written, not merely emptied.
        assertNull(prefs.getStringSet("hiddenFolders", null))
    }

    @Test fun artistsOpenTheirAlbumsOrStraightTheirSongs() {
        loaded()
        tab("Artists")
        // Unknown artist has songs in two albums, so it opens a list of them with an All songs
        // row. Ann has a single album, so it goes straight to its songs.
        rule.onNodeWithText("Unknown artist").performClick()
        rule.onNodeWithText("All songs").assertExists()
        rule.onNodeWithText("Jazz").assertExists()
        rule.onNodeWithText("Rock").performClick()
        rule.onNodeWithText("Stone").assertExists()
        tab("Artists")
        rule.onNodeWithText("Ann").performClick()
        rule.onNodeWithText("Rise").assertExists()
        rule.onNodeWithText("All songs").assertDoesNotExist()
    }

    @Test fun albumShowsHeaderSongsInTrackOrderAndHides() {
        loaded()
        tab("Albums")
        // Rock's two songs have different artists, and the album's subtitle joins them.
        rule.onNodeWithText("Ann, Unknown artist").performClick()
        rule.onNodeWithText("2 songs, 0 min").assertExists()
        // Several artists: each row's subtitle is its artist.
        assertTrue(top("Rise") < top("Stone"))
        rule.onNodeWithText("Ann").assertExists()
        rule.onNodeWithText("Hide album").performClick()
        rule.onNodeWithText("Hide the album \"Rock\" from the library?").assertExists()
        rule.onNodeWithText("Hide").performClick()
        rule.onNodeWithText("Stone").assertDoesNotExist()
        // Albums are kept by name in their own set, apart from hidden folders.
        assertEquals(setOf("Rock"), prefs.getStringSet("hiddenAlbums", null))
    }

    @Test fun songsTabPlaysATapAndOpensNowPlayingOnTheSongThatPlays() {
        loaded()
        tab("Songs")
        rule.onNodeWithText("Shuffle").assertExists()
        // Three sections, so no alphabet index beside them.
        listOf("B", "R", "S").forEach { rule.onAllNodesWithText(it).assertCountEquals(1) }
        rule.onNodeWithText("Stone").performClick()
        until { state.current?.title == "Stone" }
        // The first tap plays Stone. A tap on the song that already plays opens Now Playing, which
        // shows the Library button.
        rule.onNodeWithText("Stone").performClick()
        rule.onNodeWithText("Library").assertExists()
    }

    @Test fun moreRowsAndRefreshFindsNewSongs() {
        loaded()
        tab("More")
        listOf("Genres", "Shuffle all", "3 songs", "Refresh", "Scan the device for music again", "Language",
            "System language", "Appearance", "Dark", "Hidden", "Hidden folders, genres and albums", "0")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // The new file appears only after Refresh, which raises the track count and the row's song
        // count to 4.
        writeWav(File(music, "Jazz/Night.wav"), 1.0)
        rule.onNodeWithText("Refresh").performClick()
        until { vm.tracks.value.size == 4 }
        rule.onNodeWithText("4 songs").assertExists()
    }

    @Test fun languageIsAppliedKeptAndNamed() {
        loaded()
        tab("More")
        rule.onNodeWithText("Language").performClick()
        rule.onNodeWithText("System language").assertExists()
        rule.onNodeWithText("Deutsch").performClick()
        // The choice is applied to the activity at once, and the Language row then names it in its
        // own language.
        assertEquals("de", AppLanguage.current(rule.activity))
        rule.onNodeWithText("Back").performClick()
        rule.onNodeWithText("Deutsch").assertExists()
    }

    @Test fun themeSwitchesAtOnceAndIsKept() {
        loaded()
        tab("More")
        rule.onNodeWithText("Appearance").performClick()
        rule.onNodeWithText("Light").assertExists()
        // The More screen showed Dark before; one click on Appearance turns the theme Light at
        // once.
        assertTrue(vm.lightTheme.value)
        // A new view model, as after a restart, reads the kept choice.
        assertTrue(PlayerViewModel(rule.activity.application).lightTheme.value)
        // Its controller connects before the test ends and the service goes.
        advance(500)
    }

    @Test fun hiddenListsFoldersThenAlbumsAndRestores() {
        loaded()
        rule.runOnIdle {
            // One folder and one album are hidden directly through the view model, so the Hidden
            // count reads 2.
            vm.hideFolder("Jazz")
            vm.hideAlbum(Library.albums(vm.tracks.value).single { it.name == "Rock" })
        }
        tab("More")
        rule.onNodeWithText("2").performClick()
        rule.onAllNodesWithText("Tap to restore").assertCountEquals(2)
        assertTrue(top("Jazz") < top("Rock"))
        rule.onNodeWithText("Jazz").performClick()
        rule.onNodeWithText("Bring \"Jazz\" back into the library?").assertExists()
        // Restoring Jazz brings back only Blue, because the Rock album stays hidden.
        rule.onAllNodesWithText("Unhide")[1].performClick()
        until { vm.tracks.value.map { it.title } == listOf("Blue") }
        rule.onNodeWithText("Jazz").assertDoesNotExist()
    }

    // Decoding the picture takes Robolectric's native graphics.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun artShowsTheFolderPictureElseTheNote() {
        // Both are held on ArtLoader, not on the test, so they are emptied first to make this test
        // load the art itself.
        ArtLoader.cache.evictAll()
        ArtLoader.missing.clear()
        loaded()
        tab("Albums")
        // Jazz shows the picture in its folder, Rock the note.
        until { ArtLoader.cache.get(1L) != null }
        rule.onAllNodesWithText("\u266a").assertCountEquals(1)
        val stone = vm.tracks.value.single { it.title == "Stone" }
        // runBlocking calls the suspending loader from the test thread.
        assertNull(runBlocking { ArtLoader.load(rule.activity, stone) })
        assertTrue(stone.id in ArtLoader.missing)
    }
}
