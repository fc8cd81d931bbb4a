/*
 * Chooses a start index and shuffle flag for the album, then hands the whole song list to the view
 * model's playList. Branches 0 and 2 are identical, so any classId other than 0 or 2 plays in
 * order from index 0.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlayerViewModel
import kotlin.random.Random

/** Plays an album: shuffled from a random song (classId 0 and 2) or in order from the start. */
class AlbumPlayAction(
    val vm: PlayerViewModel,
    val album: Album,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val songs = album.songs
                val indices = songs.indices
                // Needs at least one song, because random on an empty range throws. With 10 songs
                // it picks from 0..9, for example 7, and play starts there with shuffle on.
                val random = indices.random(Random.Default)
                vm.playList(songs, random, true)
                return Unit
            }
            1 -> {
                val songs = album.songs
                // Index 0 and shuffle off give plain album order.
                vm.playList(songs, 0, false)
                return Unit
            }
            2 -> {
                val songs = album.songs
                val indices = songs.indices
                val random = indices.random(Random.Default)
                vm.playList(songs, random, true)
                return Unit
            }
            else -> {
                val songs = album.songs
                vm.playList(songs, 0, false)
                return Unit
            }
        }
    }
}
