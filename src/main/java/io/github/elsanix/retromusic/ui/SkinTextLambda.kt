/*
 * Replays one of three text composables with the stored text when invoked: classId 0 calls
 * SectionHeader, 1 calls SideText and any other value EmptyText, each with the lowest changed bit
 * set before updateChangedFlags.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

class SkinTextLambda(val changed: Int, val classId: Int, val text: String) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, value: Any?): Any? {
        val composerImpl = composer as ComposerImpl
        when (classId) {
        0 -> { val flags = updateChangedFlags(changed or 1); SectionHeader(text, composerImpl, flags); return Unit }
        1 -> { val flags = updateChangedFlags(changed or 1); SideText(text, composerImpl, flags); return Unit }
        else -> { val flags = updateChangedFlags(changed or 1); EmptyText(text, composerImpl, flags); return Unit }
        }
    }
}
