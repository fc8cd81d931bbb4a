/*
 * A ContentProvider that answers any query with the same given rows, so tests can set each track's
 * media store columns, tags included. row() builds one such row as a map from column name to
 * value.
 */
package io.github.elsanix.retromusic

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri

/** A media store whose rows are given whole, tags included. */
class RowsProvider(private val rows: List<Map<String, Any?>>) : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply { rows.forEach { r -> addRow(projection!!.map { r[it] }) } }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** One media store row of a file at [path], with the tags given. */
fun row(
    id: Long, path: String?, title: String? = null, artist: String? = null, album: String? = null,
    track: Int = 0, genre: String? = null, name: String? = path?.substringAfterLast('/'),
): Map<String, Any?> = mapOf(
    "_id" to id, "_display_name" to name, "_data" to path, "title" to title,
    "artist" to artist, "album" to album, "album_id" to 0L, "track" to track, "duration" to 60_000L, "genre" to genre,
)
