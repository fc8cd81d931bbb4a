package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush

/**
 * NavBar takes defaultFlags after the changed flags, unlike the other callees, so the argument order
 * here must match its signature.
 */
internal class NavBarLambda(private val title: String, private val gradient: Brush, private val left: Function2<Composer, Int, Unit>, private val right: Function2<Composer, Int, Unit>, private val titleContent: Function2<Composer, Int, Unit>, private val changed: Int, private val defaultFlags: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        // Bit 0 is set so NavBar recomposes instead of skipping.
        val `$changed` = updateChangedFlags(changed or 0b0001)
        NavBar(title, gradient, left, right, titleContent, comp, `$changed`, defaultFlags)

        return Unit
    }
}
