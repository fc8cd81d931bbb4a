/*
 * Jumps the list straight to index, without animation, inside a coroutine.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItem(
    listState: LazyListState,
    index: Int
) {
    listState.scrollToItem(index = index)
}
