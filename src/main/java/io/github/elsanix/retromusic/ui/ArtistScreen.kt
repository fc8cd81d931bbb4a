/*
 * Screen for one artist, titled by its name, listing that artist's tracks.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Track

data class ArtistScreen(val name: String, val songs: List<Track>) : Screen {
    override val title: String get() = name
    override val titleRes: Int get() = 0
}
