package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate

internal class GlyphDraw(private val glyph: Glyph, private val color: Color) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val s = p1 as DrawScope
        // Fit the glyph (w x 24 units) into the canvas and center it
        val scale = kotlin.math.min(s.size.width / glyph.w, s.size.height / 24f)
        // For example, w = 20 on a 40 x 24 canvas gives scale = min(2, 1) = 1, dx = 10 and dy = 0.
        val dx = (s.size.width - glyph.w * scale) / 2f
        val dy = (s.size.height - 24f * scale) / 2f

        s.translate(dx, dy) {
            // The pivot at the origin keeps the translated top-left fixed. Scaling around the
            // centre would move the glyph away from the computed offset.
            s.scale(scale, scale, pivot = Offset.Zero) {
                s.drawPath(path = glyph.path, color = color, style = Fill)
            }
        }

        return Unit
    }
}

/** Draws the glyph filled with [color], fitted and centred in [scope]. */
internal fun Glyph.draw(scope: DrawScope, color: Color) {
    GlyphDraw(this, color).invoke(scope)
}
