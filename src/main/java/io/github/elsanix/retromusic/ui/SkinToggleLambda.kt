package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableIntState

/**
 * Toggle handler for one item; -1 means no item is selected.
 */
private class SkinToggleLambda(
    private val selection: MutableIntState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val current = selection.intValue
        // Selecting the already selected item clears the selection.
        selection.intValue = if (current == index) -1 else index
    }
}
