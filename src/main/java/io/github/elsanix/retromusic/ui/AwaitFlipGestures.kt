package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

suspend fun PointerInputScope.awaitFlipGestures(
    pos: Animatable<Float, AnimationVector1D>, scope: CoroutineScope, caught: MutableState<Boolean>, carried: ParcelableSnapshotMutableFloatState, flipped: ParcelableSnapshotMutableIntState
) {
    // Each gesture runs: press, wait for every pointer to lift, then settle on a cover.
    awaitEachGesture {
        // Initial pass sees the event before children handle it in the Main pass
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)

        // Read before the stop below, since stopping ends the running animation.
        caught.value = pos.isRunning
        carried.floatValue = pos.velocity

        // A touch catches a running animation and stops it
        if (caught.value) scope.launch { pos.stop() }

        // Initial ensures it is caught before the child's Main pass consumes the event
        do {
            // Events are only observed here, not consumed, so children still receive them.
            val event = awaitPointerEvent(pass = PointerEventPass.Initial)
            // Wait until no pointer is pressed any more
        } while (event.changes.any { it.pressed })

        // Do nothing if a fling is already running
        if (!pos.isRunning) goTo(scope, flipped, pos, pos.value.roundToInt())
    }
}
