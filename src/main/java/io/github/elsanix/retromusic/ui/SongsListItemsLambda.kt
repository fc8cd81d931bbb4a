/*
 * Fills a LazyListScope with song rows, either as one flat keyed list (classId 0) or as titled
 * sections with sticky headers (any other classId). In both cases the function runs first, so its
 * items come before the songs, and every row is drawn through impl.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl

@OptIn(ExperimentalFoundationApi::class)
class SongsListItemsLambda(
    val function: Function1<LazyListScope, Unit>?,
    val list: List<*>,
    val impl: ComposableLambdaImpl,
    val classId: Int,
) : Function1<LazyListScope, Unit>
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyListScope)
    {
        when (classId)
        {
            0 ->
            {
                // The flat variant requires function to be non-null; a null value throws here,
                // before any song is added.
                function!!.invoke(p1)
                // The key lookup is built over the same list as the item count, so each index is
                // keyed from its own entry.
                val keyOf = `Latch$await$2$2`(`SkinKt$$ExternalSyntheticLambda2`(11), 27, list)
                val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(6, list)
                val row = `LibraryScreensKt$SongsList$lambda$101$lambda$100$$inlined$items$default$4`(list, impl, 0)
                p1.items(list.size, keyOf, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
            }
            else ->
            {
                // In the sectioned variant function may be null, in which case nothing comes
                // before the first header.
                function?.invoke(p1)
                // Each section gets a sticky header followed by its songs
                for ((title, tracks) in list as List<Pair<String, List<*>>>)
                {
                    val header = `LibraryScreensKt$MoreList$1$1$5$1`(title, 3)
                    // Header keys take the form h: followed by the title, such as h:A for a
                    // section titled A.
                    p1.stickyHeader("h:" + title, null, ComposableLambdaImpl(-1900021588, true, header) as @Composable LazyItemScope.() -> Unit)
                    val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(5, tracks)
                    val row = `LibraryScreensKt$SongsList$lambda$101$lambda$100$$inlined$items$default$4`(tracks, impl, 1)
                    // Songs inside a section pass no key lookup, so they are keyed by their
                    // position, and each section's items follow directly after its header.
                    p1.items(tracks.size, null, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
                }
            }
        }
    }
}
