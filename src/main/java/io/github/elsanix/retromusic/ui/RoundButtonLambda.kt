/*
 * Calls RoundButton or PressGlow again with the stored modifier, click callback and content
 * lambda. Both targets take the same argument list, so classId alone picks the target. The
 * composer cast happens once, before the branch.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.ResultKt

/** Restart lambda for a round button (classId 0) or a press glow (any other classId). */
class RoundButtonLambda(
    val modifier: Modifier,
    val onClick: Function0<*>,
    val content: ComposableLambdaImpl,
    val changed: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        val id = classId
        val impl = composer as ComposerImpl
        when (id) {
            0 -> {
                // The lowest bit is set before updateChangedFlags so the repeated call recomposes
                // instead of skipping.
                val flags = updateChangedFlags(changed or 1)
                val body = content
                CoverFlowScreenKt.RoundButton(modifier, onClick, body, impl, flags)
                return Unit
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                val body = content
                ResultKt.PressGlow(modifier, onClick, body, impl, flags)
                return Unit
            }
        }
    }
}
