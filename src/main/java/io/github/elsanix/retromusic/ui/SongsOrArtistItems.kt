/*
 * Adds one block of items to a lazy list. For an album, each song gets a key and a content type.
 * For an ArrayList, entries get content types but no keys. anchor and extra change type with the
 * branch, so callers must pass values that fit their classId. The count comes from the list size,
 * and the type and item lambdas are built from the same list, so they must describe the same
 * entries.
 */
package io.github.elsanix.retromusic.ui

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$4`
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.Track

/** Fills a lazy column with an album's songs (classId 0) or an artist's entries (any other classId). */
class SongsOrArtistItems(
    val data: Any?,
    val anchor: Any?,
    val extra: Any?,
    val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        val id = classId
        val content = receiver as LazyListIntervalContent
        when (id) {
            0 -> {
                // Here anchor must be a Track? and extra a PlayerViewModel?, matching the casts
                // below.
                val album = data as Album
                val songs = album.songs
                val keyLambda = SongKeyOrHeaderOrder(0)
                val size = songs.size
                // Keys come from SongKeyOrHeaderOrder classId 0, so each song row is keyed by its
                // track id and keeps its state when the list changes.
                val key = `Latch$await$2$2`(keyLambda, 24, songs)
                val contentType = GroupListItemsContentType(1, songs)
                val itemContent = GroupListItemsContent(
                    songs,
                    anchor as Track?, extra as PlayerViewModel?, album, 1,
                )
                // The item content is wrapped in a ComposableLambdaImpl with tracking on. size,
                // key, type and content all come from one songs list.
                content.items(size, key, contentType, ComposableLambdaImpl(-1091073711, itemContent, true))
                return Unit
            }
            else -> {
                // Here data must be an ArrayList, anchor an Activity? and extra a String?.
                val list = data as ArrayList<*>
                val size = list.size
                val contentType = `RootMeasurePolicy$measure$4`(2, list)
                val itemContent = ArtistViewItemsContent(
                    list,
                    anchor as Activity?, extra as String?, 1,
                )
                // A null key makes the list key items by position, so a row's state follows its
                // slot rather than its entry when entries move.
                content.items(size, null, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                return Unit
            }
        }
    }
}
