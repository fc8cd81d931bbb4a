/*
 * Bundles list-building and pick handlers into one Function1 whose four untyped slots are cast
 * according to classId. Cases 0 to 3 take a LazyListScope and add items to it: one keyed row per
 * entry, the optional album and shuffle rows of a SongsScreen, two sorted sets under their own
 * headers, and an ArtistScreen header followed by album rows. Case 4 takes a section key and
 * scrolls a LazyListState to that section's index. Any other classId takes an Offset and calls
 * `_access$AlphabetIndex$pick`. Each slot must hold the type its case casts to, otherwise a
 * ClassCastException is thrown.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Library
import io.github.elsanix.retromusic.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ListItemsOrIndexPickLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Int,
) : Function1<Any?, Unit>
{
    /**
     * Builds the case 1 handler. The track list goes into first and the screen into second, so the
     * casts in case 1 find them, while function goes to third and function1 to fourth.
     */
    constructor(
        screen: SongsScreen,
        function: Function1<Album, Unit>,
        function1: Function1<List<Track>, Unit>,
        list: List<Track>,
    ) : this(list, screen, function, function1, 1)

    /**
     * Builds the case 3 handler: albums in first, the ArtistScreen in second, the Screen callback
     * in third and the Album callback in fourth.
     */
    constructor(
        list: List<Album>,
        function: Function1<Screen, Unit>,
        screen: ArtistScreen,
        function1: Function1<Album, Unit>,
    ) : this(list, screen, function, function1, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?)
    {
        when (classId)
        {
            0 ->
            {
                val content = p1 as LazyListScope
                val list = first as List<*>
                // The key and content-type lookups are built over the same list that supplies the
                // item count, so index i maps to the same entry in all three.
                val keyOf = `Latch$await$2$2`(`SkinKt$$ExternalSyntheticLambda2`(12), 26, list)
                val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(0, list)
                val function = third as Function1<*, *>
                val vector = fourth as ImageVector
                val function1 = second as Function2<*, *, *>
                val row = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$4`(list, function1, function, vector, 0)
                // The row lambda gets the list, the two-argument callback from second, the
                // one-argument callback from third and the icon from fourth.
                content.items(list.size, keyOf, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
            }
            1 ->
            {
                val content = p1 as LazyListScope
                val screen = second as SongsScreen
                val album = screen.album
                // A screen with no album adds no album row, so at most the shuffle row appears.
                if (album != null)
                {
                    val row = `LibraryScreensKt$AlbumRow$1`(album, 7, third as Function1<*, *>)
                    content.item(content = ComposableLambdaImpl(-408229873, true, row) as @Composable LazyItemScope.() -> Unit)
                }
                // The album and shuffle checks are independent, so both, either or neither of
                // these items can be added.
                if (screen.shuffleRow)
                {
                    // The shuffle row receives the track list from first together with the
                    // List<Track> callback that the first secondary constructor places in fourth.
                    val row = `LibraryScreensKt$AlbumRow$1`(fourth as Function1<*, *>, 8, first as List<*>)
                    content.item(content = ComposableLambdaImpl(1985111454, true, row) as @Composable LazyItemScope.() -> Unit)
                }
            }
            2 ->
            {
                val content = p1 as LazyListScope
                val set = first as Set<*>
                // An empty set adds neither its header nor any rows.
                if (set.isNotEmpty())
                {
                    content.item(content = `ComposableSingletons$LibraryScreensKt`.lambda_3 as @Composable LazyItemScope.() -> Unit)
                    // sortedWith copies the set into a list ordered by Library.collator, which
                    // gives the index-based items call fixed positions; for example, three names
                    // become indices 0 to 2.
                    val list = set.sortedWith(Library.collator)
                    val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(3, list)
                    val row = `LibraryScreensKt$HiddenList$lambda$156$lambda$155$$inlined$items$default$4`(0, list, third as Function1<*, *>)
                    // No key lookup is passed, so these rows are keyed by their position.
                    content.items(list.size, null, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
                }
                // The second set is handled the same way with its own header, content-type tag and
                // the callback in fourth, whether or not the first set was empty.
                val otherSet = second as Set<*>
                if (otherSet.isNotEmpty())
                {
                    content.item(content = `ComposableSingletons$LibraryScreensKt`.lambda_4 as @Composable LazyItemScope.() -> Unit)
                    val list = otherSet.sortedWith(Library.collator)
                    val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(4, list)
                    val row = `LibraryScreensKt$HiddenList$lambda$156$lambda$155$$inlined$items$default$4`(1, list, fourth as Function1<*, *>)
                    content.items(list.size, null, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
                }
            }
            3 ->
            {
                val content = p1 as LazyListScope
                val screen = second as ArtistScreen
                val function = third as Function1<*, *>
                // The header item comes before all album rows, and it shares the third callback
                // with them.
                val header = `LibraryScreensKt$AlbumRow$1`(function, 2, screen)
                content.item(content = ComposableLambdaImpl(320582431, true, header) as @Composable LazyItemScope.() -> Unit)
                val list = first as List<*>
                val keyOf = `Latch$await$2$2`(`SkinKt$$ExternalSyntheticLambda2`(13), 25, list)
                val contentType = `LibraryScreensKt$GroupList$lambda$119$lambda$118$$inlined$items$default$3`(2, list)
                // Each album row gets both the fourth callback and the third one.
                val row = `LibraryScreensKt$ArtistView$lambda$133$lambda$132$$inlined$items$default$4`(list, fourth as Function1<*, *>, function, 0)
                content.items(list.size, keyOf, contentType, ComposableLambdaImpl(-632812321, true, row) as @Composable LazyItemScope.(Int) -> Unit)
            }
            4 ->
            {
                val key = p1 as String
                val state = second as MutableState<Any?>
                // Scroll only when the picked section changes
                if (key != state.value)
                {
                    state.value = key
                    // A key that is missing from the map still updates state, but no scroll is
                    // launched.
                    val index = (first as Map<*, *>)[key] as Int?
                    if (index != null)
                    {
                        // The scroll runs in a coroutine launched on the scope in third, so invoke
                        // returns before the list moves.
                        val scroll = `LibraryScreensKt$SectionedList$1$3$1$1$1`(fourth as LazyListState, index, null)
                        (third as CoroutineScope).launch(block = scroll as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            else ->
            {
                // The flag in first is set to true on every call, before the pick and regardless
                // of where y lands.
                val offset = p1 as Offset
                (first as MutableState<Boolean>).value = true
                // Only the y coordinate of the offset is used, and x is ignored.
                `_access$AlphabetIndex$pick`(second as ArrayList<String>, third as Function1<String, Unit>, fourth as MutableState<Int>, offset.y)
            }
        }
    }
}
