/*
 * Draws two 1px hairlines into a DrawScope, one along the top edge and one along the bottom, in
 * colours that arrive as packed Long values and are rebuilt into Color bits for each line.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

class EdgeHairlinesDraw(val topColor: Long, val bottomColor: Long) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val drawScope = scope as DrawScope
        // Hairlines along the top and bottom edges
                drawScope.drawLine(Color(topColor.toULong()), Offset(0f, 0.5f), Offset(drawScope.size.width, 0.5f), 1f, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
                // Centred 0.5px above the bottom so the 1px stroke covers the last pixel row; at
                // height 48 it runs at y 47.5, spanning 47 to 48.
                drawScope.drawLine(Color(bottomColor.toULong()), Offset(0f, drawScope.size.height - 0.5f), Offset(drawScope.size.width, drawScope.size.height - 0.5f), 1f, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
        return Unit
    }
}
