/*
 * Packs many single-argument callbacks into one class, selected by classId: hairline draws, a
 * darkening overlay, graphics-layer settings, and value extractors over Track, Album, Pair and
 * String. invoke casts its argument to the type the chosen case expects, so an id paired with the
 * wrong argument type throws ClassCastException. Drawing and layer cases return Unit, while the
 * extractor cases return the extracted value, for example as a key or label.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Track

internal class SkinDrawOrKeyLambda(private val classId: Int) : kotlin.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val s = p1 as DrawScope
                // Each 1px stroke sits on a half-pixel coordinate so it fills exactly one row: y
                // 0.5 covers row 0, and for a height of 40 the second line at 39.5 covers the last
                // row, 39.
                s.drawLine(color = Color.White.copy(alpha = 0.12f), start = Offset(0f, 0.5f), end = Offset(s.size.width, 0.5f), strokeWidth = 1f)
                s.drawLine(color = Color.Black, start = Offset(0f, s.size.height - 0.5f), end = Offset(s.size.width, s.size.height - 0.5f), strokeWidth = 1f)

                return Unit
            }
            1 -> {
                val k = p1 as Int
                return k
            }
            2 -> {
                val s = p1 as DrawScope
                s.drawLine(color = Color.Black, start = Offset(0f, s.size.height - 0.5f), end = Offset(s.size.width, s.size.height - 0.5f), strokeWidth = 1f)

                return Unit
            }
            3 -> {
                val s = p1 as ContentDrawScope
                // Content is drawn first so the gradient rect lies over it, darkening from 62%
                // black at the top through 94% at 60% height to solid black at the bottom.
                s.drawContent()
                s.drawRect(
                    brush = Brush.verticalGradient(
                        0f to Color.Black.copy(alpha = 0.62f),
                        0.6f to Color.Black.copy(alpha = 0.94f),
                        1f to Color.Black,
                    ),
                )
                return Unit
            }
            4 -> {
                val p = p1 as GraphicsLayerScope
                // A negative scaleY mirrors the layer vertically.
                p.scaleY = -1f
                return Unit
            }
            5 -> {
                val t = p1 as Track
                return t.folder
            }
            6 -> {
                val t = p1 as Track
                return t.folder
            }
            7 -> {
                val a = p1 as Album
                return a.name
            }
            8 -> {
                val t = p1 as Track
                return t.album
            }
            9 -> {
                val t = p1 as Track
                return t.title
            }
            10 -> {
                val q = p1 as String
                return q
            }
            11 -> {
                val t = p1 as Track
                return t.id
            }
            12 -> {
                val pair = p1 as Pair<*, *>
                return pair.first
            }
            13 -> {
                val a = p1 as Album
                return a.name
            }
            14 -> {
                val v = p1 as Float
                return Unit
            }
            15 -> {
                val s = p1 as DrawScope
                s.drawLine(color = Color.White.copy(alpha = 0.1f), start = Offset(0f, 0.5f), end = Offset(s.size.width, 0.5f), strokeWidth = 1f)

                return Unit
            }
            16 -> {
                val p = p1 as GraphicsLayerScope
                // Offscreen renders the layer into its own buffer before compositing, so blend
                // modes drawn inside affect only this layer's pixels.
                p.compositingStrategy = CompositingStrategy.Offscreen
                return Unit
            }
            17 -> {
                val s = p1 as DrawScope
                s.drawLine(color = Color.White.copy(alpha = 0.1f), start = Offset(0f, 0.5f), end = Offset(s.size.width, 0.5f), strokeWidth = 1f)

                return Unit
            }
            else -> {
                val t = p1 as Track
                val line1 = t.artist
                val line2 = t.album
                // Blank parts are dropped before joining with an em dash: artist "A" and album "B"
                // give "A — B", a blank album gives "A", and both blank give an empty string.
                return listOf(line1, line2).filter { it.isNotBlank() }.joinToString(" \u2014 ")
            }
        }
    }
}
