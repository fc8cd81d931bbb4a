package io.github.elsanix.retromusic

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.runtime.mutableStateOf
import io.github.elsanix.retromusic.ui.loadArtwork

// Размер LRU считается в байтах, а не в штуках.
object ArtLoader {
    /**
     * Capacity is 48 MiB = 50,331,648 bytes, matching sizeOf.
     */
    val cache = object : LruCache<Long, Bitmap>(48 * 1024 * 1024) {
        override fun sizeOf(key: Long, value: Bitmap) = value.byteCount
    }

    // Треки, для которых обложка уже не нашлась.
    val missing = HashSet<Long>()

    /** The track's cover: cached, else loaded and cached (see [loadArtwork]); null when it has none. */
    suspend fun load(context: Context, track: Track): Bitmap? =
        mutableStateOf<Bitmap?>(null).also { loadArtwork(it, context, track) }.value
}
