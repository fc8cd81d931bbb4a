package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ListRowLambda(val onClick: () -> Unit, val modifier: Modifier, val chevron: Boolean, val minHeight: Float, val onLongClick: () -> Unit, val content: ComposableLambdaImpl, val changed: Int, val defaultFlags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        val flags = updateChangedFlags(changed or 1)
                // minHeight is kept as a raw float and wrapped back into Dp; bit 1 in flags forces
                // ListRow to recompose.
                ListRow(onClick, modifier, chevron, Dp(minHeight), onLongClick, content, composerImpl, flags, defaultFlags)
        return Unit
    }
}
