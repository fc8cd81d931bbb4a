package io.github.elsanix.retromusic.ui

/**
 * titleRes is always 0 here, so the screen's title comes only from the title string.
 */
data class ArtistScreen(override val title: String, val songs: List<Any?>) : Screen {
    override val titleRes: Int get() = 0
}
