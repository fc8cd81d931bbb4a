package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush

/**
 * NavBar takes yScroll after the changed flags, unlike the other callees, so the argument order
 * here must match its signature.
 */
internal class SkinLambda3(private val trailing: String, private val brush: Brush, private val title: Function2<Composer, Int, Unit>, private val leading: Function2<Composer, Int, Unit>, private val middle: Function2<Composer, Int, Unit>, private val changed: Int, private val yScroll: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        // Bit 0 is set so NavBar recomposes instead of skipping.
        val `$changed` = updateChangedFlags(changed or 0b0001)
        NavBar(trailing, brush, title, leading, middle, comp, `$changed`, yScroll)

        return Unit
    }
}
