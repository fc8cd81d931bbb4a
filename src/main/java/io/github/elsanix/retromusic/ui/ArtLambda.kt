/*
 * Replays one Art call for a track with its modifier, content scale and value when the scope
 * recomposes.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import io.github.elsanix.retromusic.Track

/** Restarts the Art composable when its scope is recomposed. */
class ArtLambda(
    val track: Track,
    val modifier: Modifier,
    val contentScale: ContentScale,
    val value: Int,
    val changed: Int,
    val defaults: Int,
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        val artValue = value
        val defaultMask = defaults
        // Only changed gets bit 0 forced; value and defaults pass through as captured, so the
        // rerun gets identical inputs.
        Art(track, modifier, contentScale, artValue, composer, flags, defaultMask)
    }
}
