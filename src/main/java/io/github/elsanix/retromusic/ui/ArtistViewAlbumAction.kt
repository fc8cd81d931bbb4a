package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album

// Album row callback: 0 passes the album name, otherwise the album's song screen.
class ArtistViewAlbumAction(
    private val callback: (Any?) -> Any?,
    private val album: Album,
    private val classId: Int,
) : () -> Unit {
    /**
     * classId 0 hands callback the album name; any other value hands it the result of albumScreen
     * for the same album.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val name = album.name
                callback(name)
            }
            else -> {
                val screen = albumScreen(album)
                callback(screen)
            }
        }
    }
}
