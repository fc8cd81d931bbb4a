package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album

/**
 * Only title and songs are required; flags default off, sub returns empty.
 */
internal data class SongsScreen(
    override val title: String, val songs: List<*>, val index: Boolean = false,
    val shuffleRow: Boolean = false, val numbers: Boolean = false, val albumOrder: Boolean = false,
    val durations: Boolean = false, val album: Album? = null,
    val sub: (Any?) -> String = { "" }, override val titleRes: Int = 0,
) : Screen
