/*
 * Checks the library's rules without the UI: grouping and sorting in Library.albums, fmt for
 * durations, and the file-name patterns. Tracks are built directly, so each test controls titles,
 * artists, albums and numbers.
 */
package io.github.elsanix.retromusic

import android.net.Uri
import io.github.elsanix.retromusic.ui.fmt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library's rules: albums, their order and artists, durations, and the file-name patterns. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A number of 0 marks a track as unnumbered.
     */
    private fun track(title: String, artist: String, album: String, no: Int = 0) =
        Track(title.hashCode().toLong(), Uri.EMPTY, title, artist, album, 0, "f", no, 0, "")

    @Test fun albumsGroupByNameJoinUpToTwoArtistsAndKeepTrackOrder() {
        val albums = Library.albums(
            listOf(
                track("Zed", "A", "Two"), track("Mid", "B", "Two", 2), track("Ace", "A", "Two"), track("One", "A", "Two", 1),
                track("x", "A", "Many"), track("y", "B", "Many"), track("z", "C", "Many"),
                track("solo", "A", "ёлка"), track("solo2", "A", "Ель"),
            ),
        )
        // By the Russian collator, ignoring case and ё against е.
        assertEquals(listOf("Many", "Two", "ёлка", "Ель"), albums.map { it.name })
        val two = albums.single { it.name == "Two" }
        // Two distinct artists are joined with a comma; Many has three, which gives variousArtists
        // instead.
        assertEquals("A, B", two.artist)
        // Numbered tracks first, in number order; unnumbered after them, by title.
        assertEquals(listOf("One", "Mid", "Ace", "Zed"), two.songs.map { it.title })
        assertEquals(Library.variousArtists, albums.single { it.name == "Many" }.artist)
    }

    @Test fun durationsShowAsMinutesAndSeconds() {
        assertEquals("3:05", fmt(185_000))
        // Minutes are not carried into hours: 3,723,000 ms is 62 min 3 s. Values below zero show
        // 0:00.
        assertEquals("62:03", fmt(3_723_000))
        assertEquals("0:00", fmt(-5_000))
    }

    @Test fun fileNamePatterns() {
        assertEquals("07", LibraryKt.leadingNumber.find("07 - Song")?.groupValues?.get(1))
        assertEquals("1", LibraryKt.leadingNumber.find("1. Intro")?.groupValues?.get(1))
        // Neither 1999, with no separator, nor the four-digit 1234 yields a track number.
        assertNull(LibraryKt.leadingNumber.find("1999"))
        assertNull(LibraryKt.leadingNumber.find("1234 - Song"))
        // An en dash with spaces splits the artist from the title; a bare hyphen with no spaces
        // does not.
        assertEquals(listOf("Ann", "Rise"), LibraryKt.artistTitle.matchEntire("Ann – Rise")?.groupValues?.drop(1))
        assertNull(LibraryKt.artistTitle.matchEntire("Ann-Rise"))
    }
}
