/*
 * Renders one lazy-list row per call: index selects the entry from items, and classId decides how
 * that entry and the two untyped fields are read. Each branch first folds the state of scope and
 * index into a dirty mask to decide whether the row can be skipped. It then builds its click
 * callbacks inside remembered slots, so the same action object survives recompositions until its
 * inputs change. Finally it hands them to AlbumRow or ListRow.
 */
package io.github.elsanix.retromusic.ui

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.MainActivityAppRow
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.Track

// Row content for lazy lists: 0 = artist albums, 1 = language choices, otherwise = play queue.
@Suppress("UNCHECKED_CAST")
class ArtistViewItemsLambda(
    private val items: List<*>,
    private val hideAlbum: Any?,
    private val push: Any?,
    private val classId: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The meaning of hideAlbum and push depends on the branch: the hide and push callbacks for 0,
     * the Activity and the current language tag for 1, and PlaybackState and PlayerViewModel
     * otherwise. A classId that does not match the field contents fails with ClassCastException.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                // Bits under mask 6 describe scope and bits under 0x30 describe index. When those
                // bits are zero the caller gave no information, so the composer is asked and the
                // result is recorded as 4 or 2 (32 or 16 for index) for changed or unchanged.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Nothing changed and recomposition may be skipped.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    // Skipping needs dirty masked with 0x93 to equal 0x92. That means bits 0x02
                    // and 0x10 are set (scope and index unchanged), bit 0x80 comes from the caller
                    // and bit 0x01 is clear. For example, changed = 0x80 with both queries
                    // unchanged gives 0x80|2|16 = 146.
                    composer.skipToGroupEnd()
                } else {
                    val album = items[index] as Album
                    // Every startReplaceGroup is closed by a matching endReplaceGroup in the same
                    // order, so remembered values are read back from the same slots on the next
                    // composition.
                    composer.startReplaceGroup(-2110851148)
                    val songsText = songsWord(album.songs.size, composer)
                    composer.startReplaceGroup(-483732848)
                    val onHide = hideAlbum as (Any?) -> Any?
                    val invalid = composer.changed(onHide) or composer.changedInstance(album)
                    // The stored action is rebuilt only when the callback or the album instance
                    // differs, or when the slot is empty on first composition; otherwise AlbumRow
                    // receives the identical object.
                    var hideAction = composer.rememberedValue()
                    if (invalid || hideAction == Composer.Empty) {
                        // With classId 0 the action passes album.name to the hide callback; with
                        // classId 1 it passes albumScreen(album) to push.
                        hideAction = ArtistViewAlbumAction(onHide, album, 0)
                        composer.updateRememberedValue(hideAction)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-483732109)
                    val onPush = push as (Any?) -> Any?
                    val invalid2 = composer.changed(onPush) or composer.changedInstance(album)
                    var openAction = composer.rememberedValue()
                    if (invalid2 || openAction == Composer.Empty) {
                        openAction = ArtistViewAlbumAction(onPush, album, 1)
                        composer.updateRememberedValue(openAction)
                    }
                    composer.endReplaceGroup()
                    AlbumRow(album, songsText, hideAction as () -> Unit, openAction as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            1 -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each entry is a pair of language tag and display label.
                    val pair = items[index] as Pair<*, *>
                    composer.startReplaceGroup(-412034103)
                    val tag = pair.first as String
                    val label = pair.second as String
                    composer.startReplaceGroup(817992635)
                    val tagChanged = composer.changed(tag)
                    val activity = hideAlbum as Activity
                    // Only tag and activity decide whether the action is rebuilt; currentTag is
                    // captured when the action is built.
                    val invalid = tagChanged or composer.changedInstance(activity)
                    var action = composer.rememberedValue()
                    val currentTag = push as String
                    if (invalid || action == Composer.Empty) {
                        action = GroupListTagAction(tag, currentTag, activity)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    ListRow(
                        action as () -> Unit, null, false, 0f, null,
                        rememberComposableLambda(1899093712, MainActivityAppRow(label, tag, currentTag, 2), composer),
                        composer, 196608, 30,
                    )
                    composer.endReplaceGroup()
                }
            }
            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val track = items[index] as Track
                    composer.startReplaceGroup(2005065642)
                    composer.startReplaceGroup(341774136)
                    // For example, index bits of 32 mean changed without asking the composer, bits
                    // of 16 give (16 xor 48) = 32, which is not above 32, so false, and bits of 0
                    // give 48, so the composer is asked.
                    val indexChanged = ((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) ||
                        (dirty and 0x30) == 32
                    val state = hideAlbum as PlaybackState
                    val stateChanged = indexChanged or composer.changedInstance(state)
                    val model = push as PlayerViewModel
                    val invalid = stateChanged or composer.changedInstance(model)
                    var action = composer.rememberedValue()
                    if (invalid || action == Composer.Empty) {
                        // The action captures index, state and model, so a change to any of them
                        // replaces the remembered instance.
                        action = QueueRowClickAction(index, state, model)
                        composer.updateRememberedValue(action)
                    }
                    composer.endReplaceGroup()
                    ListRow(
                        action as () -> Unit, null, false, 0f, null,
                        rememberComposableLambda(2145451033, QueueRowContent(index, track, state), composer),
                        composer, 196608, 30,
                    )
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
