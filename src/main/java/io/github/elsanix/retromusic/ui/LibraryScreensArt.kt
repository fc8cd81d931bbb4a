/*
 * Fills a bitmap state once per track. The work runs on the IO dispatcher: it checks the shared
 * ArtLoader cache first, then the shared missing set, and only then reads the file. A successful
 * load is stored in the cache, while a failed or empty one marks the track missing, so later calls
 * return null without reading the file again.
 */
package io.github.elsanix.retromusic.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Size

import androidx.compose.runtime.MutableState

import io.github.elsanix.retromusic.ArtLoader
import io.github.elsanix.retromusic.Track

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a track's cover art from MediaStore (API 29+) or by reading the embedded picture (older),
 * downscales to ~600px and caches.
 */
suspend fun loadArtwork(bmp: MutableState<Bitmap?>, ctx: Context, track: Track) {
    // Does nothing once the state holds a bitmap, so repeated launches for the same state are
    // cheap.
    if (bmp.value == null) {
        // The state is assigned on the caller's context after withContext returns the block's
        // result, which may be null.
        bmp.value = withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = ArtLoader.cache.get(track.id)
            if (bitmap == null) {
                // Tracks already known to have no artwork are not read again
                val contains = synchronized(ArtLoader.missing) {
                    ArtLoader.missing.contains(track.id)
                }
                if (contains) {
                    bitmap = null
                } else {
                    bitmap = try {
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Any exception here, including a file without a thumbnail, falls
                            // through to the catch and yields null.
                            ctx.contentResolver.loadThumbnail(track.uri, Size(600, 600), null)
                        } else {
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(ctx, track.uri)
                                val embeddedPicture = retriever.embeddedPicture
                                if (embeddedPicture != null) {
                                    val options = BitmapFactory.Options()
                                    var sampleSize = 1
                                    options.inJustDecodeBounds = true
                                    // A bounds-only decode: no pixels are allocated, and only
                                    // outWidth and outHeight are filled.
                                    BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.size, options)
                                    // Largest power of two that keeps the width at 600px or more
                                    while (options.outWidth / (sampleSize * 2) >= 600) {
                                        sampleSize *= 2
                                    }
                                    val decodeOptions = BitmapFactory.Options()
                                    decodeOptions.inSampleSize = sampleSize
                                    BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.size, decodeOptions)
                                } else {
                                    null
                                }
                            } finally {
                                // Released in finally, so the retriever is freed on both success
                                // and exception.
                                retriever.release()
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                    if (bitmap != null) {
                        ArtLoader.cache.put(track.id, bitmap)
                    } else {
                        // Locked because other loads may update the missing set at the same time
                        // on IO threads.
                        synchronized(ArtLoader.missing) {
                            ArtLoader.missing.add(track.id)
                        }
                    }
                }
            }
            bitmap
        }
    }
}
