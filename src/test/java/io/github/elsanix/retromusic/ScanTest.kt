/*
 * Runs PlayerViewModel.refresh against a media store built from given rows and checks the tracks
 * it produces, without any UI. scan() registers RowsProvider under the media authority, refreshes,
 * and idles the main looper until the view model reports loaded. The tests cover how file names
 * fill missing tags, when tags win, and how hidden albums and folders saved in the "library"
 * preferences are left out.
 */
package io.github.elsanix.retromusic

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.nio.file.Files

/** PlayerViewModel.refresh over a media store with the rows given. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule val phone = PhoneRule(Files.createTempDirectory("music").toFile())

    init { clearPreferences() }

    private fun scan(vararg rows: Map<String, Any?>): List<Track> {
        ShadowContentResolver.registerProviderInternal("media", RowsProvider(rows.toList()))
        val vm = PlayerViewModel(app)
        vm.refresh()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper every 10 ms so that posted work
        // runs; past the deadline it returns whatever tracks there are.
        while (!vm.loaded.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Lets the controller connect before the test ends and the service goes.
        passTime(500)
        return vm.tracks.value
    }

    @Test fun fileNamesFillWhatTheTagsLack() {
        val t = scan(
            row(1, "/m/Rock/07 - Song.mp3"),
            row(2, "/m/Rock/Ann - Rise.mp3", artist = "<unknown>"),
            row(3, null, name = "Loose", artist = " ", album = " "),
        ).associateBy { it.id }
        // 07 - Song gives the title Song and track 7. With no album tag, the album and folder both
        // come from the parent directory Rock.
        assertEquals(listOf("Song", "Unknown artist", "Rock", "Rock", "7"), t.getValue(1).let { listOf(it.title, it.artist, it.album, it.folder, "${it.track}") })
        // <unknown> counts as no artist, so the Ann - Rise split of the name supplies it.
        assertEquals(listOf("Rise", "Ann"), t.getValue(2).let { listOf(it.title, it.artist) })
        // With no path and blank tags, the title comes from the display name, and the album and
        // folder fall back to Music.
        assertEquals(listOf("Loose", "Unknown artist", "Music", "Music"), t.getValue(3).let { listOf(it.title, it.artist, it.album, it.folder) })
    }

    @Test fun tagsWinExceptOverAnArtistTitleName() {
        val t = scan(
            row(1, "/m/a/07 - x.mp3", title = "Real", artist = "Bob", album = "LP", track = 1003, genre = "Jazz"),
            row(2, "/m/a/Ann - Rise.mp3", title = "Tagged", artist = "Bob"),
        ).associateBy { it.id }
        // Tags beat the file name here, and track 1003 comes out as 3.
        assertEquals(listOf("Real", "Bob", "LP", "3", "Jazz"), t.getValue(1).let { listOf(it.title, it.artist, it.album, "${it.track}", it.genre) })
        // An artist-title file name beats both the title and artist tags.
        assertEquals(listOf("Rise", "Ann"), t.getValue(2).let { listOf(it.title, it.artist) })
    }

    @Test fun hiddenAlbumsAndFoldersAreLeftOut() {
        app.getSharedPreferences("library", Context.MODE_PRIVATE).edit()
            .putStringSet("hiddenAlbums", setOf("LP")).putStringSet("hiddenFolders", setOf("b")).commit()
        val t = scan(row(1, "/m/a/One.mp3", album = "LP"), row(2, "/m/b/Two.mp3"), row(3, "/m/c/Three.mp3"))
        assertEquals(listOf("Three"), t.map { it.title })
    }
}
