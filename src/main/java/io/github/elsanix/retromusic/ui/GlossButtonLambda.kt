/*
 * Holds GlossButton's arguments and replays that call when invoked with a composer, so it can run
 * again with the same text, click handler, shape, padding, font size and content.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class GlossButtonLambda(val text: String, val onClick: () -> Unit, val shape: Shape, val lPad: Float, val rPad: Float, val fontSize: Int, val content: (Any?, Any?, Any?) -> Unit, val changed: Int, val defaultFlags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        // Sets the lowest bit of the saved changed mask before passing it through
        // updateChangedFlags.
        val flags = updateChangedFlags(changed or 1)
                // lPad and rPad are kept as raw floats and wrapped back into Dp here.
                GlossButton(text, onClick, shape, Dp(lPad), Dp(rPad), fontSize, content, composerImpl, flags, defaultFlags)
        return Unit
    }
}
