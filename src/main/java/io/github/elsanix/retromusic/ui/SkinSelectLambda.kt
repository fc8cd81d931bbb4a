package io.github.elsanix.retromusic.ui

/**
 * Click handler bound to one fixed index, so it calls payload with that index.
 */
private class SkinSelectLambda(
    private val payload: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        payload(index)
    }
}
