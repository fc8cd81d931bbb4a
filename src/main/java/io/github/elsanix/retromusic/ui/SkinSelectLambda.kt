package io.github.elsanix.retromusic.ui

/**
 * Click handler bound to one fixed index, so it calls onSelect with that index.
 */
private class SkinSelectLambda(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
    }
}
