package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class SkinLambda1(val text: String, val onClick: () -> Unit, val shape: Shape, val height: Float, val elevation: Float, val tint: Int, val content: (Any?, Any?, Any?) -> Unit, val changed: Int, val defaultFlags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        // Or-ing in bit 1 forces the restarted GlossButton to recompose; updateChangedFlags then
        // adjusts the stored flags for this call.
        val flags = updateChangedFlags(changed or 1)
                // height and elevation are kept as raw floats and wrapped back into Dp here.
                GlossButton(text, onClick, shape, Dp(height), Dp(elevation), tint, content, composerImpl, flags, defaultFlags)
        return Unit
    }
}
