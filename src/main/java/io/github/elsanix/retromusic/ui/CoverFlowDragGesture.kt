package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * settled holds the cover index at rest and pos the live position, both in cover units; coverPx
 * must be nonzero because every pixel offset is divided by it.
 */
suspend fun PointerInputScope.coverFlowDragGesture(
    coverPx: Float,
    carried: MutableFloatState,
    pos: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    settled: MutableIntState,
) {
    val velocityTracker = VelocityTracker()
    // Horizontal distance dragged in the current gesture, in pixels
    var dragOffset = 0f
    // A cancelled drag springs back to the settled index and leaves carried untouched.
    detectHorizontalDragGestures(
        onDragStart = { _ ->
            velocityTracker.resetTracking()
            dragOffset = 0f
        },
        onDragEnd = {
            val maxVelocity = viewConfiguration.maximumFlingVelocity
            val velocityX = velocityTracker.calculateVelocity(Velocity(maxVelocity, maxVelocity)).x
            // Covers moved by the drag and the release velocity, plus the remainder carried over from earlier gestures
            val projected = carried.floatValue - (dragOffset + velocityX) / coverPx
            val steps = projected.roundToInt()
            carried.floatValue = if (steps == 0) projected else 0f
            val target = settled.intValue + steps
            settled.intValue = target
            scope.launch { coverFlowGoTo(pos, target) }
        },
        onDragCancel = {
            val target = settled.intValue
            scope.launch { coverFlowGoTo(pos, target) }
        },
    ) { change, dragAmount ->
        change.consume()
        velocityTracker.addPosition(change.uptimeMillis, change.position)
        dragOffset += dragAmount
        // Dragging right lowers the position: with coverPx 200, settled 3 and dragOffset 100 it is
        // 2.5.
        val position = settled.intValue - dragOffset / coverPx
        scope.launch { pos.snapTo(position) }
    }
}
