/*
 * Keeps the arguments of one ArtistsList or AlbumHeader call and replays it on recomposition;
 * variant picks the composable and how target and callback are cast.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import io.github.elsanix.retromusic.Album

/** Restarts either the ArtistsList (variant 0) or the AlbumHeader composable. */
class ListOrHeaderLambda(
    val target: Any?,
    val callback: Function<*>,
    val changed: Int,
    val variant: Int,
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, ignored: Int) {
        when (variant) {
            0 -> {
                val flags = updateChangedFlags(changed or 1)
                // Variant 0 needs a List target and a two-argument callback, or the cast throws
                // ClassCastException.
                ArtistsList(target as List<*>, callback as Function2<*, *, *>, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                // Every nonzero variant expects an Album and a no-argument callback.
                AlbumHeader(target as Album, callback as Function0<*>, composer, flags)
            }
        }
    }
}
