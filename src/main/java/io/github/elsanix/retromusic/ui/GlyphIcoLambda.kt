/*
 * Binds a glyph, size, tint and modifier so GlyphIco can be invoked later as a function of a
 * Composer and an Int.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class GlyphIcoLambda(private val glyph: Glyph, private val size: Dp, private val tint: Color, private val modifier: Modifier, private val changed: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        // Only the lowest bit is forced on, so a stored changed of 6 becomes 7 before
        // updateChangedFlags.
        val `$changed` = updateChangedFlags(changed or 0b0001)
        GlyphIco(glyph, size, tint, modifier, comp, `$changed`)

        return Unit
    }
}
