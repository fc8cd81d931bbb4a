/*
 * Replays a call to Ico with the stored icon, size, tint and modifier when invoked with a
 * composer, rebuilding the Dp from the raw size and the Color from the packed tint Long.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

class IcoLambda(val icon: ImageVector, val size: Float, val tint: Long, val modifier: Modifier, val changed: Int, val defaultFlags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        val flags = updateChangedFlags(changed or 1)
                Ico(icon, Dp(size), Color(tint.toULong()), modifier, composerImpl, flags, defaultFlags)
        return Unit
    }
}
