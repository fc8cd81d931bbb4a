/*
 * Dispatches by classId to store a measured height or a float into the MutableState held in
 * target, or to tint drawn content with the LinearGradient in target; a target of the wrong type
 * throws on the cast.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntSize

internal class StoreOrTintLambda(private val classId: Int, private val target: Any) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // Height is clamped to at least 1, so a zero-height size stores 1.
                val s = p1 as IntSize
                (target as MutableState<Any?>).value = Integer.max(s.height, 1)

                return Unit
            }
            1 -> {
                val v = p1 as Float
                (target as MutableState<Any?>).value = v
                return Unit
            }
            else -> {
                val s = p1 as ContentDrawScope
                s.drawContent()
                // SrcIn keeps gradient pixels only where the content has alpha, recolouring the
                // content with the gradient.
                s.drawRect(brush = target as LinearGradient, blendMode = BlendMode.SrcIn)

                return Unit
            }
        }
    }
}
