// A stand-in for the phone's media store (the `media` content provider), for running the app under
// Robolectric. Not app code: a device has the real one.
package io.github.elsanix.retromusic

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import java.io.File
import java.io.FileNotFoundException

/**
 * The media store over [folder]: the audio files in it and in its direct subfolders, sorted by
 * path, as rows of `content://media/external/audio/media` with ids 1..n. Durations are read from
 * the files by media3's extractors; the tag columns are empty. Pictures come from the songs' folders.
 */
class MediaStoreStub(private val folder: File) : ContentProvider() {

    /** Durations already read, by path and modification time. */
    private val durations = HashMap<String, Long?>()

    override fun onCreate() = true

    /** The audio files, in id order (the id of `files()[i]` is i + 1). */
    private fun files(): List<File> =
        (listOf(folder) + (folder.listFiles()?.filter { it.isDirectory } ?: emptyList()))
            .flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.isFile && it.extension.lowercase() in mimeTypes }
            .sortedBy { it.absolutePath }

    /** The file of an `.../audio/media/<id>` uri, or null. */
    private fun file(uri: Uri): File? =
        uri.lastPathSegment?.toIntOrNull()?.takeIf { isMedia(uri) }?.let { files().getOrNull(it - 1) }

    private fun isMedia(uri: Uri) = uri.pathSegments.windowed(2).any { it == listOf("audio", "media") }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor {
        val columns = projection ?: COLUMNS
        val cursor = MatrixCursor(columns)
        if (!isMedia(uri)) return cursor
        val only = uri.lastPathSegment?.toLongOrNull()
        files().forEachIndexed { i, file ->
            val id = i + 1L
            if (only != null && only != id) return@forEachIndexed
            val row = mapOf(
                "_id" to id, "_display_name" to file.name, "_data" to file.absolutePath,
                "duration" to durationMs(file), "album_id" to 0L, "track" to 0, "is_music" to 1,
            )
            cursor.addRow(columns.map { row[it] })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(
            file(uri) ?: throw FileNotFoundException(uri.toString()), ParcelFileDescriptor.MODE_READ_ONLY,
        )

    /**
     * An audio item opened as an image type (as ContentResolver.loadThumbnail does) gives the album
     * picture in the song's folder: a .jpg or .png whose name starts with albumart, cover or folder.
     */
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor? {
        val song = file(uri)
        if (song == null || !mimeTypeFilter.startsWith("image/")) return super.openTypedAssetFile(uri, mimeTypeFilter, opts)
        val picture = song.parentFile?.listFiles()?.sortedBy { it.name }?.firstOrNull { file ->
            val name = file.name.lowercase()
            file.extension.lowercase() in listOf("jpg", "png") && listOf("albumart", "cover", "folder").any { name.startsWith(it) }
        } ?: throw FileNotFoundException("No picture for $uri")
        return AssetFileDescriptor(
            ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH,
        )
    }

    override fun getType(uri: Uri): String? =
        if (uri.lastPathSegment?.toIntOrNull() == null) "vnd.android.cursor.dir/audio"
        else file(uri)?.let { mimeTypes[it.extension.lowercase()] }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    /** The duration as the first extractor that takes the file reports it, or null. */
    private fun durationMs(file: File): Long? = synchronized(durations) {
        durations.getOrPut("${file.absolutePath}:${file.lastModified()}") {
            val uri = Uri.fromFile(file)
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
                .createExtractors(uri, emptyMap())
                .firstNotNullOfOrNull { extractor ->
                    try {
                        durationUs(extractor, uri).takeIf { it != C.TIME_UNSET }?.let { it / 1000 }
                    } catch (e: Exception) {
                        null
                    } finally {
                        extractor.release()
                    }
                }
        }
    }

    /** Sniffs the file with [extractor], then reads it until its SeekMap knows the duration. */
    private fun durationUs(extractor: Extractor, uri: Uri): Long {
        val source = FileDataSource()
        try {
            // As ExoPlayer does, reading goes on from where a successful sniff left the input.
            var input = open(source, uri, 0)
            if (!extractor.sniff(input)) return C.TIME_UNSET
            input.resetPeekPosition()
            var seekMap: SeekMap? = null
            extractor.init(object : ExtractorOutput {
                override fun track(id: Int, type: Int) = DiscardingTrackOutput()
                override fun endTracks() {}
                override fun seekMap(map: SeekMap) { seekMap = map }
            })
            val seek = PositionHolder()
            while ((seekMap?.durationUs ?: C.TIME_UNSET) == C.TIME_UNSET) {
                when (extractor.read(input, seek)) {
                    Extractor.RESULT_END_OF_INPUT -> break
                    Extractor.RESULT_SEEK -> input = open(source, uri, seek.position)
                }
            }
            return seekMap?.durationUs ?: C.TIME_UNSET
        } finally {
            source.close()
        }
    }

    /** (Re)opens [source] at [position], as an ExtractorInput that knows the file's length. */
    private fun open(source: FileDataSource, uri: Uri, position: Long): ExtractorInput {
        source.close()
        val left = source.open(DataSpec.Builder().setUri(uri).setPosition(position).build())
        return DefaultExtractorInput(source, position, position + left)
    }

    companion object {
        /** Every column a row has, for a query without projection. */
        val COLUMNS = arrayOf(
            "_id", "title", "artist", "album", "album_id", "track", "duration", "_display_name", "_data",
            "genre", "is_music",
        )

        /** The extensions taken as audio, with their MIME types. */
        val mimeTypes = mapOf(
            "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac", "ogg" to "audio/ogg",
            "oga" to "audio/ogg", "opus" to "audio/ogg", "flac" to "audio/flac", "wav" to "audio/wav",
        )
    }
}
