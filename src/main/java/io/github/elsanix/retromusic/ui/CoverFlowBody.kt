/*
 * Stores the cover flow's view model, tracks, playback state and close callback. It forwards them
 * to CoverFlowContent with changed flags of 0.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel

/** Composable body of the cover flow; skips when nothing changed. */
class CoverFlowBody(
    val vm: PlayerViewModel,
    val tracks: List<*>,
    val state: PlaybackState,
    val onClose: Function0<*>,
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        val impl = composer as ComposerImpl
        // When the low two bits equal 2, no input changed. If the composer also allows skipping,
        // the group is jumped over and the earlier output is kept.
        if (((changedFlags as Number).toInt() and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            CoverFlowScreenKt.CoverFlowContent(vm, tracks, state, onClose, impl, 0)
        }
        return Unit
    }
}
