package io.github.elsanix.retromusic.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Draws the content, then darkens it with a black overlay of the given alpha
class DrawBlackOverlay(private val alpha: Float) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // An alpha of zero or less skips the overlay and leaves only the content.
        if (alpha > 0f) scope.drawRect(Color.Black.copy(alpha = alpha))
    }
}
