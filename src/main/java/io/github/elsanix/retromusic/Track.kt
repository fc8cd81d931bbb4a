/*
 * Holds one audio item as an immutable value: ids, content Uri, tag text and duration.
 */
package io.github.elsanix.retromusic

import android.net.Uri

data class Track(
    val id: Long,
    val uri: Uri,
    val title: String,
    val artist: String,
    val album: String,
    val albumId: Long,
    val folder: String,
    val track: Int,
    val durationMs: Long,
    val genre: String,
)
