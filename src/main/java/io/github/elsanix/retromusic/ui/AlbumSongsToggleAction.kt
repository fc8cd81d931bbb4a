package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlayerViewModel

/** Toggles playback of the playing song, otherwise plays the album from the tapped song. */
class AlbumSongsToggleAction(
    val playing: Boolean,
    val vm: PlayerViewModel,
    val album: Album,
    val index: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // playing is fixed when the action is built; the current player state is not re-read here.
        if (playing) {
            vm.toggle()
        } else {
            vm.playList(album.songs, index, false)
        }
        return Unit
    }
}
