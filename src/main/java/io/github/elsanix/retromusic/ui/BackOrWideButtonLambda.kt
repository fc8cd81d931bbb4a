/*
 * Wraps BackButton or WideButton, with a fixed label, click callback and flags, as a function of a
 * Composer and an Int so it can be invoked later; a non-Composer first argument or non-Int second
 * throws on the cast.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class BackOrWideButtonLambda(private val label: String, private val onClick: () -> Unit, private val changed: Int, private val classId: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        // classId 0 selects BackButton; any other value, such as 1 or -3, selects WideButton.
        when (classId) {
            0 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                BackButton(label, onClick, comp, `$changed`)

                return Unit
            }
            else -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                WideButton(label, onClick, comp, `$changed`)

                return Unit
            }
        }
    }
}
