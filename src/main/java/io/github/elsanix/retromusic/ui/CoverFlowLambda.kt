/*
 * Keeps the four arguments and saved changed flags of a cover flow call and issues the call again
 * when invoked. classId 0 calls CoverFlow. Any other value calls CoverFlowContent. Every branch
 * recomputes the flags the same way, from the stored value and not from the flags passed to
 * invoke.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel

/** Restart lambda that recomposes the cover flow (classId 0) or its content (any other classId). */
class CoverFlowLambda(
    val vm: PlayerViewModel,
    val tracks: List<*>,
    val state: PlaybackState,
    val onClose: Function0<*>,
    val changed: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                // The force bit makes the repeated call recompose even when its arguments compare
                // equal.
                val flags = updateChangedFlags(changed or 1)
                CoverFlowScreenKt.CoverFlow(vm, tracks, state, onClose, impl, flags)
                return Unit
            }
            // Branch 1 and the else branch are identical, so classId 1 and any unknown value
            // behave alike.
            1 -> {
                val impl = composer as ComposerImpl
                val flags = updateChangedFlags(changed or 1)
                CoverFlowScreenKt.CoverFlowContent(vm, tracks, state, onClose, impl, flags)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val flags = updateChangedFlags(changed or 1)
                CoverFlowScreenKt.CoverFlowContent(vm, tracks, state, onClose, impl, flags)
                return Unit
            }
        }
    }
}
