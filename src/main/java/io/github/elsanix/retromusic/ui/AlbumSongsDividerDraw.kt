package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a one pixel divider along the bottom edge of a song row. */
object AlbumSongsDividerDraw : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        val scope = receiver as DrawScope
        // The half-pixel inset centres the one-pixel stroke on the last pixel row, e.g. y 47.5 for
        // height 48.
        scope.drawLine(
            color = Color(0xFF2A2A2A),
            start = Offset(0.0f, scope.size.height - 0.5f),
            end = Offset(scope.size.width, scope.size.height - 0.5f),
            strokeWidth = 1.0f,
        )
        return Unit
    }
}
