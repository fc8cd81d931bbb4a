package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.mutableStateOf

// Supplies one of the skin's initial values, selected by classId.
class SkinInitialValue(val classId: Int) : () -> Any? {
    /**
     * Each call returns a new state object; any classId outside 0 to 4, including negatives, gets
     * a state holding 3.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> DarkPalette
        1 -> mutableStateOf(false)
        2 -> mutableStateOf(false)
        3 -> mutableStateOf(false)
        4 -> Unit
        else -> mutableStateOf(3)
    }
}
