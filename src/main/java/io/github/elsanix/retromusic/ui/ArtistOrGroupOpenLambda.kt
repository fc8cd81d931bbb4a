/*
 * Opens a tapped artist or group by building a screen from its name and tracks and handing it to
 * `LibraryUi$push` with the captured map, list and flag. classId decides which kind of screen is
 * built.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.github.elsanix.retromusic.Library
import io.github.elsanix.retromusic.Track

class ArtistOrGroupOpenLambda(
    val map: SnapshotStateMap<String, Int>,
    val list: List<String>,
    val state: MutableState<Boolean>,
    val classId: Int,
) : Function2<String, List<Track>, Unit>
{
    override fun invoke(name: String, tracks: List<Track>)
    {
        // classId 0 is the artist path, and every other value, such as 1 or 5, opens a plain
        // SongsScreen.
        when (classId)
        {
            0 ->
            {
                // An artist with fewer than two albums opens straight to the song list
                val screen: Screen = if (Library.albums(tracks).size < 2) artistSongs(name, tracks) else ArtistScreen(name, tracks)
                // For example, tracks that all share one album give a size of 1, so artistSongs is
                // pushed rather than ArtistScreen.
                `LibraryUi$push`(map, list, state, screen)
            }
            else ->
            {
                val screen = SongsScreen(name, tracks, false, true, false, false, true)
                `LibraryUi$push`(map, list, state, screen)
            }
        }
    }
}
