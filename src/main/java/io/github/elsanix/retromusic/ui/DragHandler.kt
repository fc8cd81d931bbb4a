/*
 * Turns each horizontal drag step into carousel movement: it records the pointer for release
 * velocity, adds to the running drag total that FlingOnUp reads, clears the flipped cover and
 * shifts pos immediately.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DragHandler(
    private val tracker: VelocityTracker,
    private val dragTotal: Ref.FloatRef,
    private val scope: CoroutineScope,
    private val flipped: ParcelableSnapshotMutableIntState,
    private val pos: Animatable<Float, AnimationVector1D>,
    private val coverPx: Float
) : (PointerInputChange, Float) -> Unit {
    /**
     * Example: with coverPx 200, a drag of 60 px moves pos back by 60 / 120 = 0.5 covers.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        // These samples give FlingOnUp its release velocity.
        tracker.addPosition(change.uptimeMillis, change.position)
        // Signed, so dragging back and forth cancels out and weakens the later throw.
        dragTotal.element += dragAmount
        // Dragging clears the flipped cover
        setFlipped(-1, flipped)
        // Move one cover per 0.6 cover widths dragged, against the drag direction
        scope.launch { pos.snapTo(pos.value - dragAmount / (coverPx * 0.6f)) }
    }
}
