/*
 * Holds the arguments and saved changed flags of one composable call, so invoke can call it again
 * with the same values. Three slots are shared by both constructors and mean different things per
 * classId. invoke casts them back to each target's parameter types.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.Track

/** Restart lambda for the album panel (classId 0), its song list (classId 1) or an album row (classId 2). */
class AlbumViewLambda private constructor(
    val classId: Int,
    val source: Any?,
    val album: Album,
    val detail: Any?,
    val extra: Any?,
    val changed: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The keyword goes into source, onEnqueue into detail and onPlay into extra, so AlbumRow
     * receives onPlay before onEnqueue.
     */
    constructor(album: Album, keyword: String, onPlay: Function0<*>, onEnqueue: Function0<*>, changed: Int) :
        this(2, keyword, album, onEnqueue, onPlay, changed)

    /**
     * classId is stored as given and should be 0 or 1. With 0, extra is read as a callback for
     * AlbumPanel. With 1, extra is read as a Modifier for AlbumSongs.
     */
    constructor(vm: PlayerViewModel, album: Album, track: Track?, extra: Any?, changed: Int, classId: Int) :
        this(classId, vm, album, track, extra, changed)

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                // Sets the lowest bit of the saved flags, which tells the called composable to
                // recompose instead of skipping. updateChangedFlags then adjusts the flags before
                // the call.
                val flags = updateChangedFlags(changed or 1)
                CoverFlowScreenKt.AlbumPanel(
                    source as PlayerViewModel?, album, detail as Track?, extra as Function0<*>?, impl,
                    flags,
                )
                return Unit
            }
            1 -> {
                val impl = composer as ComposerImpl
                val flags = updateChangedFlags(changed or 1)
                CoverFlowScreenKt.AlbumSongs(
                    source as PlayerViewModel?, album, detail as Track?, extra as Modifier?, impl,
                    flags,
                )
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val flags = updateChangedFlags(changed or 1)
                // The other classId paths cast source to PlayerViewModel, but this one casts it to
                // String, so it only fits objects built by the row constructor.
                LibraryScreensKt.AlbumRow(
                    album, source as String?, extra as Function0<*>?, detail as Function0<*>?, impl,
                    flags,
                )
                return Unit
            }
        }
    }
}
