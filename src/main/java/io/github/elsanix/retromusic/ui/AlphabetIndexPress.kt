package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Pressing the index picks the letter under the finger and keeps the index active until release.
internal suspend fun PointerInputScope.alphabetIndexPress(
    active: MutableState<Boolean>,
    letters: ArrayList<String>,
    onPick: (String) -> Unit,
    height: MutableState<Float>,
) {
    // The letter is picked at touch-down. tryAwaitRelease also returns when the press is
    // cancelled, so active is reset after a release or a cancel.
    detectTapGestures(
        onPress = { offset: Offset ->
            active.value = true
            alphabetIndexPick(letters, onPick, height, offset.y)
            tryAwaitRelease()
            active.value = false
            Unit
        },
    )
}
