package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * arg holds the single argument of the chosen callee. It is composable content for 0, a
 * Modifier for 1, and a click callback for any other id.
 */
internal class SkinOneArgLambda(private val changed: Int, private val classId: Int, private val arg: Any?) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        when (classId) {
            0 -> {
                // Bit 0 is set so the callee recomposes instead of skipping.
                val `$changed` = updateChangedFlags(changed or 0b0001)
                AlwaysDark(arg as Function2<Composer, Int, Unit>, comp, `$changed`)

                return Unit
            }
            1 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                PlayingBadge(arg as Modifier, comp, `$changed`)

                return Unit
            }
            else -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                NowPlayingButton(arg as () -> Unit, comp, `$changed`)

                return Unit
            }
        }
    }
}
