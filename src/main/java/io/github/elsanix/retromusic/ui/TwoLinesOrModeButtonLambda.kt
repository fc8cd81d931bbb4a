/*
 * Stores the arguments of either TwoLines or ModeButton in one set of shared fields and replays
 * that call when invoked with a composer. Each constructor fixes classId, and invoke casts the
 * shared fields back to the types that constructor stored, so the constructors and invoke must
 * stay in step.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// classId 0 restarts TwoLines, classId 1 restarts ModeButton.
class TwoLinesOrModeButtonLambda : (Any?, Any?) -> Any? {
    val classId: Int
    val text: String
    /**
     * Holds the subtitle String or the ImageVector icon; the next field holds the Modifier or the
     * click handler, and flag holds TwoLines' flag or ModeButton's selected state.
     */
    val subtitleOrIcon: Any?
    val modifierOrOnClick: Any?
    val flag: Boolean
    val changed: Int
    val defaultFlags: Int

    constructor(text: String, subtitle: String, modifier: Modifier, flag: Boolean, changed: Int, defaultFlags: Int) {
        this.classId = 0
        this.text = text
        this.subtitleOrIcon = subtitle
        this.modifierOrOnClick = modifier
        this.flag = flag
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    constructor(icon: ImageVector, selected: Boolean, text: String, onClick: () -> Unit, changed: Int, defaultFlags: Int) {
        this.classId = 1
        this.subtitleOrIcon = icon
        this.flag = selected
        this.text = text
        this.modifierOrOnClick = onClick
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        when (classId) {
            0 -> {
                val flags = updateChangedFlags(changed or 1)
                TwoLines(text, subtitleOrIcon as String, modifierOrOnClick as Modifier, flag, composerImpl, flags, defaultFlags)
                return Unit
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                // Reached for every classId other than 0, which only the icon constructor sets, to
                // 1.
                ModeButton(subtitleOrIcon as ImageVector, flag, text, modifierOrOnClick as () -> Unit, composerImpl, flags, defaultFlags)
                return Unit
            }
        }
    }
}
