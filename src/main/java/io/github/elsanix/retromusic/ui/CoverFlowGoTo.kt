package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/** Animate the cover flow to a specific slot index. */
suspend fun coverFlowGoTo(pos: Animatable<Float, AnimationVector1D>, slot: Int) {
    // Slot is used unclamped; starting this cancels any animation already running on pos.
    pos.animateTo(slot.toFloat(), spring(stiffness = 300f))
}
