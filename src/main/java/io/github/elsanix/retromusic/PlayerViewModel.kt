package io.github.elsanix.retromusic

import android.app.Application
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import io.github.elsanix.retromusic.LibraryKt.artistTitle
import io.github.elsanix.retromusic.LibraryKt.leadingNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Owns the player: a MediaController whose state is mirrored into [state], which Compose observes.
 * Progress is polled every 400 ms while playing.
 *
 * Ordering and shuffle belong to the controller. We hand it playlists and read the queue back
 * from it in play order.
 */
class PlayerViewModel(app: Application) : AndroidViewModel(app) {

    private val _tracks = MutableStateFlow<List<Track>>(emptyList())
    val tracks = _tracks
    private val _loaded = MutableStateFlow(false)
    val loaded = _loaded

    /** The scanned library, by media id, so any track index can be turned back into a Track. */
    private var byId: Map<String, Track> = emptyMap()

    private val _state = MutableStateFlow(PlaybackState())
    val state = _state

    private var controller: MediaController? = null

    // --- album hiding ---
    // Persisted in SharedPreferences and held in memory as StateFlows that Compose observes.
    private val prefs = app.getSharedPreferences("library", Context.MODE_PRIVATE)
    private var allTracks: List<Track> = emptyList()
    private val _hiddenAlbums = MutableStateFlow<Set<String>>(prefs.getStringSet("hiddenAlbums", null) ?: emptySet())
    private val _hiddenFolders = MutableStateFlow<Set<String>>(prefs.getStringSet("hiddenFolders", null) ?: emptySet())
    private val _hiddenGenres = MutableStateFlow<Set<String>>(prefs.getStringSet("hiddenGenres", null) ?: emptySet())

    /** Albums, folders and genres whose tracks are left out of [tracks]. */
    val hiddenAlbums = _hiddenAlbums
    val hiddenFolders = _hiddenFolders
    val hiddenGenres = _hiddenGenres

    /** Publishes every track that is in no hidden album, folder or genre. */
    fun applyHidden() {
        val a = _hiddenAlbums.value
        val f = _hiddenFolders.value
        val g = _hiddenGenres.value
        // Matching is by name, so hiding an album hides every track with that album string, in any
        // folder.
        _tracks.value = allTracks.filter { it.album !in a && it.folder !in f && it.genre !in g }
    }

    // Light/dark, read from SharedPreferences and held as a StateFlow Compose observes.
    private val _lightTheme = MutableStateFlow(prefs.getBoolean("lightTheme", false))
    val lightTheme = _lightTheme

    init {
        viewModelScope.launch {
            // Until this await finishes, controller is null, and playList, toggle and sync return
            // without doing anything.
            controller = MediaController.Builder(
                app, SessionToken(app, ComponentName(app, PlaybackService::class.java)),
            ).buildAsync().await()

            controller!!.addListener(object : Player.Listener {
                // onEvents batches the changes from one looper pass, so each batch costs a single
                // sync.
                override fun onEvents(player: Player, events: Player.Events) = sync()
            })
            // Picks up a queue the service may already be playing before any event fires.
            sync()
        }

        // Progress: poll the position every 400ms while playing.
        viewModelScope.launch {
            while (isActive) {
                // Only position and duration are refreshed here, and every other field keeps its
                // value from the last sync. While paused, the position stays at whatever sync last
                // saw.
                controller?.takeIf { it.isPlaying }?.let {
                    _state.value = _state.value.copy(
                        positionMs = it.currentPosition,
                        durationMs = duration(it),
                    )
                }
                delay(400)
            }
        }
    }

    /** Pull the truth out of the controller and into the UI. */
    private fun sync() {
        val c = controller ?: return
        val order = playOrder(c)
        // Items whose id is not in the scanned library are dropped. Before the first refresh, byId
        // is empty, so the queue is empty even while the controller holds items.
        val queue = order.mapNotNull { byId[c.currentTimeline.getWindow(it, Timeline.Window()).mediaItem.mediaId] }
        _state.value = PlaybackState(
            current = c.currentMediaItem?.mediaId?.let { byId[it] },
            isPlaying = c.isPlaying,
            positionMs = c.currentPosition,
            durationMs = duration(c),
            shuffle = c.shuffleModeEnabled,
            repeat = c.repeatMode,
            queue = queue,
            queuePos = order.indexOf(c.currentMediaItemIndex),
        )
    }

    /** Window indices in playback order, following the shuffle setting. */
    private fun playOrder(c: Player): List<Int> {
        val tl = c.currentTimeline
        if (tl.isEmpty) return emptyList()
        val out = ArrayList<Int>(tl.windowCount)
        // Walk the timeline with repeat off so it stops after the last window instead of wrapping.
        // The size cap also ends the walk if the chain ever cycles. With 3 windows shuffled as
        // 2,0,1, the result is [2,0,1].
        var i = tl.getFirstWindowIndex(c.shuffleModeEnabled)
        while (i != C.INDEX_UNSET && out.size < tl.windowCount) {
            out.add(i)
            i = tl.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, c.shuffleModeEnabled)
        }
        return out
    }

    /** The player's duration, or the scanned one while the player doesn't know it yet. */
    fun duration(c: Player): Long =
        c.duration.takeIf { it != C.TIME_UNSET } ?: byId[c.currentMediaItem?.mediaId]?.durationMs ?: 0L

    override fun onCleared() {
        controller?.release()
    }

    /** Hand the controller a queue and start it at `startAt` of `list`. */
    fun playList(list: List<Track>, startAt: Int, shuffle: Boolean) {
        val c = controller ?: return
        // Shuffle is set before the items are handed over, so the controller builds its order for
        // the new list with the right mode.
        c.shuffleModeEnabled = shuffle
        c.setMediaItems(list.map { track ->
            MediaItem.Builder()
                .setMediaId(track.id.toString())
                .setUri(track.uri)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(track.title)
                        .setArtist(track.artist)
                        .setAlbumTitle(track.album)
                        .setArtworkUri(Uri.parse("content://media/external/audio/albumart/${track.albumId}"))
                        .build(),
                )
                .build()
        }, startAt, 0L)
        c.prepare()
        c.play()
    }

    fun play(list: List<Track>, startAt: Int) = playList(list, startAt, shuffle = false)

    /** Plays the list shuffled, from a random song. */
    fun shuffle(list: List<Track>) = playList(list, list.indices.randomOrNull() ?: 0, shuffle = true)

    /** In album order from the first song. */
    fun playAlbum(album: Album) = play(album.songs, 0)

    fun shuffleAlbum(album: Album) = shuffle(album.songs)

    fun rescan() = refresh()

    /** Switches the palette at once and keeps the choice. */
    fun setLightTheme(light: Boolean) {
        _lightTheme.value = light
        prefs.edit().putBoolean("lightTheme", light).apply()
    }

    /** Read the library off the main thread, then paint it. */
    fun refresh() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val app = getApplication<Application>()
                // These strings are set before the scan because the loop below reads
                // Library.unknownArtist.
                Library.unknownArtist = app.getString(R.string.unknown_artist)
                Library.variousArtists = app.getString(R.string.various_artists)
                val defaultFolder = app.getString(R.string.default_folder)
                // The same URI is used for withAppendedId below, so each track URI points at the
                // volume that was queried.
                val contentUri = if (Build.VERSION.SDK_INT >= 29) {
                    MediaStore.Audio.Media.getContentUri("external")
                } else {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // The media store has a genre column from Android 11.
                val projection = arrayOf(
                    "_id", "title", "artist", "album", "album_id", "track", "duration", "_display_name", "_data",
                ) + if (Build.VERSION.SDK_INT >= 30) arrayOf("genre") else emptyArray()
                val out = ArrayList<Track>()
                app.contentResolver.query(contentUri, projection, "is_music != 0", null, null)?.use { cursor ->
                    val idCol = cursor.getColumnIndexOrThrow("_id")
                    val titleCol = cursor.getColumnIndexOrThrow("title")
                    val artistCol = cursor.getColumnIndexOrThrow("artist")
                    val albumCol = cursor.getColumnIndexOrThrow("album")
                    val albumIdCol = cursor.getColumnIndexOrThrow("album_id")
                    val trackCol = cursor.getColumnIndexOrThrow("track")
                    val durationCol = cursor.getColumnIndexOrThrow("duration")
                    val nameCol = cursor.getColumnIndexOrThrow("_display_name")
                    val dataCol = cursor.getColumnIndexOrThrow("_data")
                    val genreCol = cursor.getColumnIndex("genre")
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idCol)
                        // A null path becomes File(""), which has no parent, so the track gets the
                        // default folder name.
                        val folder = File(cursor.getString(dataCol) ?: "").parentFile?.name ?: defaultFolder

                        // File name without extension, used when the tags are missing.
                        var name = cursor.getString(nameCol) ?: ""
                        val dot = name.lastIndexOf('.')
                        // "song.mp3" becomes "song". A name without a dot is kept whole.
                        if (dot != -1) name = name.substring(0, dot)

                        // Strip a leading track number from the name; use it if the tag has none.
                        var trackNo = cursor.getInt(trackCol) % 1000
                        leadingNumber.find(name)?.let { m ->
                            name = name.substring(m.range.last + 1)
                            if (trackNo == 0) trackNo = m.groupValues[1].toInt()
                        }

                        val tagArtist = (cursor.getString(artistCol) ?: "")
                            .takeUnless { it.isBlank() || it == "<unknown>" }
                        // An "artist - title" file name wins over the tags.
                        val (artist, title) = artistTitle.matchEntire(name)
                            ?.let { it.groupValues[1] to it.groupValues[2] }
                            ?: ((tagArtist ?: Library.unknownArtist) to
                                ((cursor.getString(titleCol) ?: "").takeUnless { it.isBlank() } ?: name))

                        val album = (cursor.getString(albumCol) ?: "")
                            .takeUnless { it.isBlank() || it == "<unknown>" } ?: folder
                        out.add(
                            Track(
                                id,
                                ContentUris.withAppendedId(contentUri, id),
                                title,
                                artist,
                                album,
                                cursor.getLong(albumIdCol),
                                folder,
                                trackNo,
                                cursor.getLong(durationCol),
                                genreCol.takeIf { it >= 0 }?.let(cursor::getString) ?: "",
                            ),
                        )
                    }
                }
                out
            }
            // byId must be filled before applyHidden and sync, or sync would resolve no ids at
            // all.
            byId = list.associateBy { it.id.toString() }
            allTracks = list
            applyHidden()
            // Set after the tracks are published, so observers never see loaded with the old list.
            _loaded.value = true
            sync()
        }
    }

    fun setAlbumHidden(album: String, hidden: Boolean) {
        // The value is always replaced with a new set, never mutated in place, so the StateFlow
        // emits and prefs gets a distinct instance.
        _hiddenAlbums.value = if (hidden) _hiddenAlbums.value + album else _hiddenAlbums.value - album
        prefs.edit().putStringSet("hiddenAlbums", _hiddenAlbums.value).apply()
        applyHidden()
    }

    fun hideAlbum(album: Album) = setAlbumHidden(album.name, true)
    fun unhideAlbum(album: String) = setAlbumHidden(album, false)
    fun hideFolder(folder: String) = setFolderHidden(folder, true)
    fun unhideFolder(folder: String) = setFolderHidden(folder, false)

    fun setFolderHidden(folder: String, hidden: Boolean) {
        _hiddenFolders.value = if (hidden) _hiddenFolders.value + folder else _hiddenFolders.value - folder
        prefs.edit().putStringSet("hiddenFolders", _hiddenFolders.value).apply()
        applyHidden()
    }

    fun hideGenre(genre: String) = setGenreHidden(genre, true)
    fun unhideGenre(genre: String) = setGenreHidden(genre, false)

    fun setGenreHidden(genre: String, hidden: Boolean) {
        _hiddenGenres.value = if (hidden) _hiddenGenres.value + genre else _hiddenGenres.value - genre
        prefs.edit().putStringSet("hiddenGenres", _hiddenGenres.value).apply()
        applyHidden()
    }

    /** Plays entry [pos] of [state]'s queue, which is in play order. */
    fun playQueue(pos: Int) {
        val c = controller ?: return
        c.seekTo(playOrder(c)[pos], 0L)
        c.play()
    }

    fun previous() { controller?.seekToPrevious() }

    fun next() { controller?.seekToNext() }

    fun seekTo(ms: Long) { controller?.seekTo(ms) }

    fun setShuffle(on: Boolean) { controller?.shuffleModeEnabled = on }

    /** One of Player's REPEAT_MODE_OFF, REPEAT_MODE_ONE and REPEAT_MODE_ALL. */
    fun setRepeat(mode: Int) { controller?.repeatMode = mode }

    /** The player's volume, 0 to 1. */
    var volume: Float
        get() = controller?.volume ?: 1f
        set(value) { controller?.volume = value }

    /** Play/pause. On a fresh controller with no queue yet, begin with all visible tracks, by title. */
    fun toggle() {
        val c = controller ?: return
        if (c.mediaItemCount == 0) {
            _tracks.value.sortedWith(Library.byTitle)
                .takeIf { it.isNotEmpty() }
                ?.let { playList(it, 0, shuffle = false) }
        } else if (c.isPlaying) c.pause() else c.play()
    }
}
