/*
 * Builds the outline into the Path it is handed, where n = 0.42h is how far the point reaches
 * inward and r = 0.18h is the radius of the two rounded corners.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path

// Pill with one pointed end: on the left when flipped, otherwise on the right.
class PointedPillPath(val flipped: Boolean) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(path: Any?, size: Any?, layoutDirection: Any?): Any? {
        val p = path as Path
        val s = size as Size
        val w = s.width; val h = s.height; val n = h * 0.42f; val r = h * 0.18f
        if (flipped) {
            // Casting to AndroidPath exposes internalPath and throws for any other Path type; with
            // h 40 the tip sits at (0,20) and meets the top and bottom edges at x 16.8.
            p as AndroidPath
            p.internalPath.moveTo(0f, h / 2); p.lineTo(n, 0f); p.lineTo(w - r, 0f); p.quadraticTo(w, 0f, w, r); p.lineTo(w, h - r); p.quadraticTo(w, h, w - r, h); p.lineTo(n, h); p.internalPath.close()
        } else {
            p as AndroidPath
            p.internalPath.moveTo(w, h / 2); p.lineTo(w - n, h); p.lineTo(r, h); p.quadraticTo(0f, h, 0f, h - r); p.lineTo(0f, r); p.quadraticTo(0f, 0f, r, 0f); p.lineTo(w - n, 0f); p.internalPath.close()
        }
        return Unit
    }
}
