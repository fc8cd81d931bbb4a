/*
 * Runs Chevron or LanguageList, chosen by classId, as a function of a Composer and an Int, always
 * passing the stored flags with bit 0 set.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ChevronOrLanguageListLambda(private val changed: Int, private val classId: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        when (classId) {
            0 -> {
                // OR with 0b0001 sets only the lowest bit, so a stored changed of 4 reaches
                // updateChangedFlags as 5.
                val `$changed` = updateChangedFlags(changed or 0b0001)
                Chevron(`$changed`, comp)

                return Unit
            }
            else -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                LanguageList(`$changed`, comp)

                return Unit
            }
        }
    }
}
