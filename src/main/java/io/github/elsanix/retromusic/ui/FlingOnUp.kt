package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpecImpl
import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/** Fling on release. A slow release settles on the nearest cover; a fast one flings
 * with a decay animation to the cover nearest to where the decay would end. */
class FlingOnUp(
    private val tracker: VelocityTracker,
    private val coverPx: Float,
    private val dragTotal: Ref.FloatRef,
    private val impl: SuspendingPointerInputModifierNodeImpl,
    // Velocity of the animation caught at touch down
    private val carried: ParcelableSnapshotMutableFloatState,
    private val pos: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val flipped: ParcelableSnapshotMutableIntState
) : () -> Unit {
    override fun invoke() {
        // Release velocity in covers per second
        val velocity = -tracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).x / (coverPx * 0.6f)
        // How far the user already dragged, in widths of the area
        val progress = abs(dragTotal.element) / impl.boundsSize.width
        val carry = carried.floatValue
        // Under 2.5 covers per second the release counts as slow and settles on the nearest whole
        // cover.
        if (abs(velocity) < 2.5f) goTo(scope, flipped, pos, pos.value.roundToInt())
        else {
            // Longer drags strengthen the throw
            val strength = (progress * 2f).coerceIn(0.20f, 1.6f)
            // Faster throws grow more than linearly, e.g. velocity 4 and progress 0.5 give
            // strength 1.0 and boost (0.8 + 0.5) * 4 * 1.0 = 5.2.
            var boost = (0.8f + abs(velocity) / 8f) * velocity * strength
            // Adds the velocity of a caught animation moving the same way
            if (carry != 0f && sign(carry) == sign(boost)) boost += carry
            // Caps the throw so a caught animation plus a hard swipe cannot fling arbitrarily far.
            boost = boost.coerceIn(-160f, 160f)
            val decaySpec = FloatExponentialDecaySpec(0.38f, 0.1f)
            val decay = DecayAnimationSpecImpl(decaySpec)
            // Rounding makes the fling end exactly on a cover index, not where the decay alone
            // would stop.
            val target = decaySpec.getTargetValue(pos.value, boost).roundToInt().toFloat()
            scope.launch { fling(pos, target, decay) }
        }
    }
}
