/*
 * A zero-argument callback that does one of two jobs, chosen by classId. It either forwards a map
 * entry to a two-argument callback, or rounds an animated float position and hands it to
 * coverFlowContentGoTo together with a coroutine scope and an int state.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

@Suppress("UNCHECKED_CAST")
class ArtistsListLambda(
    private val callback: Any?,
    private val key: Any?,
    private val values: Any?,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val map = values as Map<String, *>
                val name = key as String
                // getValue throws NoSuchElementException when name is not a key of the map.
                val value = map.getValue(name)
                (callback as (String, Any?) -> Any?).invoke(name, value)
            }
            else -> {
                // Snap the cover flow to the nearest whole position.
                val animatable = callback as Animatable<Float, *>
                // roundToInt rounds ties toward positive infinity, so 2.5 becomes 3 and 2.4
                // becomes 2.
                val target = animatable.value.roundToInt()
                coverFlowContentGoTo(key as CoroutineScope, values as MutableIntState, animatable, target)
            }
        }
    }
}
