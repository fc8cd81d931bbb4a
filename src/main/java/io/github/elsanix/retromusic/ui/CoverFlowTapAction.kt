/*
 * Captures the tapped page, the centre page and the distance when the handler is built. At tap
 * time it decides between a flip and a scroll.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import kotlinx.coroutines.internal.ContextScope

/**
 * Tap on a cover: the centred cover toggles its flipped state, any other cover is scrolled to.
 * Taps are ignored while [dragging] is set.
 */
class CoverFlowTapAction(
    val page: Int,
    val centerPage: Int,
    val distance: Float,
    val flipDisabled: Boolean,
    val flipKey: Int,
    val dragging: MutableState<*>,
    val flippedState: ParcelableSnapshotMutableIntState,
    val scope: ContextScope,
    val position: Animatable<*, *>,
) : () -> Any? {

    override fun invoke(): Any? {
        if (!(dragging.value as Boolean)) {
            val target = page
            val center = centerPage
            val state = flippedState
            // A tap counts as a centre tap only if the pages match and the distance is below 0.1.
            // A centred cover at distance 0.3 is scrolled to instead.
            if (target == center && distance < 0.1f) {
                if (!flipDisabled) {
                    val flipped = state.intValue
                    val key = flipKey
                    // Passes -1 if flippedState already equals flipKey, otherwise flipKey. For
                    // example, state 5 with key 5 gives -1, and state -1 with key 5 gives 5.
                    CoverFlowScreenKt.`CoverFlowContent$lambda$8`(if (flipped == key) -1 else key, state)
                }
            } else {
                // goTo receives the same flippedState along with the scope and position, with the
                // tapped page as its target.
                CoverFlowScreenKt.`CoverFlowContent$goTo`(scope, state, position, target)
            }
        }
        return Unit
    }
}
