package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.spring

/**
 * Fling toward a target: decay with 38 % of the computed momentum, then spring onto the target.
 */
internal suspend fun coverFlowFling(
    pos: Animatable<Float, AnimationVector1D>,
    targetRaw: Float,
    decaySpec: DecayAnimationSpec<Float>,
) {
    // Pos 2 and target 5 give 3 × 4.2 × 0.38 ≈ 4.79; decay can stop short of or past the target,
    // and the spring then settles it.
    val velocity = (targetRaw - pos.value) * 4.2f * 0.38f // 38 %
    pos.animateDecay(velocity, decaySpec)
    pos.animateTo(targetRaw, spring(stiffness = 300f))
}
