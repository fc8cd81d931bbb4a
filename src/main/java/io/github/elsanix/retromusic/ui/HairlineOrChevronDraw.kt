/*
 * Draws one of two shapes into a DrawScope, chosen by classId: for 0 and 1 a 1px hairline along
 * the bottom edge, and for any other value a right-pointing chevron stroked 2.5dp wide. The colour
 * arrives as a packed Long and is rebuilt into a Color for each line.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class HairlineOrChevronDraw(val color: Long, val classId: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        when (classId) {
            0 -> {
                val drawScope = scope as DrawScope
                // Centred 0.5px above the bottom so the whole 1px stroke stays inside the bounds.
                drawScope.drawLine(Color(color.toULong()), Offset(0f, drawScope.size.height - 0.5f), Offset(drawScope.size.width, drawScope.size.height - 0.5f), 1f, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
                return Unit
            }
            1 -> {
                val drawScope = scope as DrawScope
                drawScope.drawLine(Color(color.toULong()), Offset(0f, drawScope.size.height - 0.5f), Offset(drawScope.size.width, drawScope.size.height - 0.5f), 1f, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
                return Unit
            }
            else -> {
                // Right-pointing chevron
                val drawScope = scope as DrawScope
                val minDimension = drawScope.size.minDimension
                val strokeWidth = with(drawScope) { 2.5.dp.toPx() }
                // Coordinates scale with the smaller side, so the chevron fits a square anchored
                // at the top-left; with minDimension 20 the stroke runs from (6,2) to (14,10) to
                // (6,18).
                drawScope.drawLine(Color(color.toULong()), Offset(minDimension * 0.30f, minDimension * 0.10f), Offset(minDimension * 0.70f, minDimension * 0.50f), strokeWidth, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
                drawScope.drawLine(Color(color.toULong()), Offset(minDimension * 0.70f, minDimension * 0.50f), Offset(minDimension * 0.30f, minDimension * 0.90f), strokeWidth, StrokeCap.Butt, null, 1f, null, BlendMode.SrcOver)
                return Unit
            }
        }
    }
}
