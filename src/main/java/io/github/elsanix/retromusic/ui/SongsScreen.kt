package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Track

/**
 * Only title and songs are required; flags default off, subtitle returns empty.
 */
internal data class SongsScreen(
    override val title: String, val songs: List<Track>, val index: Boolean = false,
    val shuffleRow: Boolean = false, val numbers: Boolean = false, val albumOrder: Boolean = false,
    val durations: Boolean = false, val album: Album? = null,
    val subtitle: (Track) -> String = { "" }, override val titleRes: Int = 0,
) : Screen
