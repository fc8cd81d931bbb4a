/*
 * Turns vertical drags over the index into letter picks, passing each pointer y position, with the
 * shared letters and height, to alphabetIndexPick.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Dragging along the index keeps it active and picks the letter under the finger.
internal suspend fun PointerInputScope.alphabetIndexDrag(
    active: MutableState<Boolean>,
    letters: ArrayList<String>,
    onPick: (String) -> Unit,
    height: MutableState<Float>,
) {
    // The start offset is picked too, so a letter is chosen before any movement; ending and
    // cancelling both lower the active flag.
    detectVerticalDragGestures(
        onDragStart = { offset ->
            active.value = true
            alphabetIndexPick(letters, onPick, height, offset.y)
        },
        onDragEnd = { active.value = false },
        onDragCancel = { active.value = false },
    ) { change, _ ->
        alphabetIndexPick(letters, onPick, height, change.position.y)
    }
}
