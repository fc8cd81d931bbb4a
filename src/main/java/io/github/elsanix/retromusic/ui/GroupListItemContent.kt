/*
 * Renders one row of a lazy list, chosen by type: for type 0 it builds a grouped entry through
 * ListRow with remembered open and hide actions; for any other type it lays out a track row by
 * hand as a Row node. invoke first merges the item and index change state into changed, then
 * either skips the whole group or composes it. Each remembered action sits in its own replace
 * group, so the order of rememberedValue calls and the start and end pairs must stay as written,
 * or stored slots are read back for the wrong value. The track row shows a number, the title, an
 * optional playing badge and the duration.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.MainActivityAppLambda
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.Track
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// type 0: items are (name, songs) pairs, onOpen/onHide are callbacks, icon is the row icon.
// Otherwise: items are tracks, onOpen is the current track, onHide the player model, icon the album.
class GroupListItemContent(
    private val items: List<*>,
    private val onOpen: Any?,
    private val onHide: Any?,
    private val icon: Any?,
    private val type: Int,
) : Lambda<Unit>(4), Function4<LazyItemScopeImpl, Int, ComposerImpl, Int, Unit> {
    /**
     * Called once for each list index. index picks the entry in items, and for tracks it is also
     * the fallback number and one of the click action's inputs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: LazyItemScopeImpl,
        index: Int,
        composer: ComposerImpl,
        changed: Int
    ) {
        var changed = changed
        // When the caller left item's change bits empty, composer.changed fills them: 4 means
        // changed and 2 means unchanged.
        if ((changed and 6) == 0) {
            changed =
                changed or (if (composer.changed(item)) 4 else 2)
        }
        // The index bits are filled the same way, with 32 for changed and 16 for unchanged.
        if ((changed and 48) == 0) {
            changed =
                changed or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the masked bits equal 146 while the composer may skip. For example,
        // changed arriving as 128 with item and index unchanged becomes 128|2|16 = 146 and skips,
        // while any changed input breaks the match.
        if ((changed and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (type) {
                0 -> {
                    val (name, songs) = items.get(index) as Pair<String, List<Track>>
                    // This outer group for the branch is closed by the last end(false) of the
                    // branch, and each of the two inner groups holds one remembered action.
                    composer.startReplaceGroup(-940833399)
                    composer.startReplaceGroup(-1554370081)
                    val openGroup = onOpen as (String, List<Track>) -> Unit
                    // The open action is rebuilt when the callback, the name or the songs list
                    // instance changes, or when the slot is still Empty on first composition;
                    // otherwise the stored object is reused, so ListRow keeps the same click.
                    val openChanged =
                        composer.changed(openGroup) or composer.changed(name) or composer.changedInstance(songs)
                    var open = composer.rememberedValue()
                    if (openChanged || open === Composer.Companion.Empty) {
                        open = GroupListOpenAction(openGroup, name, songs)
                        composer.updateRememberedValue(open)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-1554368328)
                    val hideGroup = onHide as (String) -> Unit
                    // The hide action depends only on the callback and the name, so a new songs
                    // list keeps the stored action.
                    val hideChanged = composer.changed(hideGroup) or composer.changed(name)
                    var hide = composer.rememberedValue()
                    if (hideChanged || hide === Composer.Companion.Empty) {
                        hide = GroupListHideAction(hideGroup, name, 0)
                        composer.updateRememberedValue(hide)
                    }
                    composer.end(false)
                    // ListRow gets open as the click and hide as the second action, and its
                    // content lambda is remembered under a fixed key with the name, songs and
                    // icon.
                    ListRow(
                        open as () -> Unit,
                        null,
                        true,
                        0.0F,
                        hide as () -> Unit,
                        rememberComposableLambda(
                            1199702085,
                            MainActivityAppLambda(
                                name,
                                songs,
                                icon as ImageVector,
                                1
                            ),
                            composer
                        ),
                        composer,
                        196992,
                        10
                    )
                    composer.end(false)
                }
                else -> {
                    // For any type other than 0, items must hold Track values, or this cast
                    // throws.
                    val track = items.get(index) as Track
                    composer.startReplaceGroup(462748011)
                    val current = onOpen as Track?
                    val playing = current != null && current.id == track.id
                    val modifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 36F)
                    composer.startReplaceGroup(984763227)
                    val model = onHide as PlayerViewModel
                    val album = icon as Album
                    val stateChanged =
                        composer.changed(playing) or composer.changedInstance(model) or composer.changedInstance(album)
                    // Index counts as changed when its bits read 32, or when they are unsettled
                    // and the composer reports a change. For example, bits 16 give 16 xor 0x30 =
                    // 32, which is not above 32, and 16 is not 32, so the result is false.
                    val indexChanged =
                        ((changed and 0x70) xor 0x30) > 32 && composer.changed(index) || (changed and 0x30) == 32
                    var click = composer.rememberedValue()
                    // The action is rebuilt when playing, model, album or index change, so each
                    // click acts on the current row position and playing state.
                    if ((stateChanged or indexChanged) || click === Composer.Companion.Empty) {
                        click = AlbumSongClickAction(playing, model, album, index)
                        composer.updateRememberedValue(click)
                    }
                    composer.end(false)
                    val clickable = ClickableKt.`clickable_XHw0xAI$default`(modifier, click as () -> Unit)
                    composer.startReplaceGroup(984766281)
                    var background = composer.rememberedValue()
                    // The background lambda has no inputs, so it is stored once on first
                    // composition and never replaced.
                    if (background === Composer.Companion.Empty) {
                        background = AlbumSongRowBackground
                        composer.updateRememberedValue(background)
                    }
                    composer.end(false)
                    val drawn = DrawModifierKt.drawBehind(clickable, background as (DrawScope) -> Unit)
                    // gap is shared by the row padding and the duration text padding, which keeps
                    // both spacings equal.
                    val gap = 6F
                    val padded = PaddingKt.`padding_qDBjuR0$default`(drawn, 0.0F, 0.0F, gap, 0.0F, 11)

                    // Row layout node
                    val measurePolicy =
                        RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.CenterVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = ComposedModifierKt.materializeModifier(composer, padded)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    // A new layout node is created only while inserting; on recomposition the
                    // existing node is reused, and the setters below are applied to it.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written on insert, or when the remembered value differs from
                    // the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        `Key$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)

                    val row = RowScopeInstance
                    val number = track.track
                    // A track number of zero or less falls back to the position, so track 0 at
                    // index 4 shows "5".
                    val numberText = (if (number <= 0) index + 1 else number).toString()
                    val muted = getC(composer).Muted
                    val numberSize = 14.sp
                    val weight = FontWeight.Bold
                    // The number column is fixed at 28 wide and drawn in the muted color, so
                    // titles line up across rows.
                    TextKt.Text__4IGK_g(
                        numberText, SizeKt.width_3ABfNKs(Modifier.Companion, 28F), muted, numberSize, null, weight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024
                    )
                    val fg = getC(composer).Fg
                    val titleSize = 15.sp
                    // weight(1) gives the title all the width left after the number column, the
                    // badge and the duration.
                    val titleModifier = with(row) { Modifier.weight(1.0F) }
                    TextKt.Text__4IGK_g(
                        track.title, titleModifier, fg, titleSize, null, weight, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, null, composer, 199680, 3120, 120784
                    )
                    // The badge sits in its own group, so rows with and without it keep the same
                    // slot layout for the parts after it.
                    composer.startReplaceGroup(-128408445)
                    if (playing) {
                        PlayingBadge(PaddingKt.`padding_VpY3zN4$default`(Modifier.Companion, 8F, 0.0F, 2), composer, 6)
                    }
                    composer.end(false)
                    val duration = fmt(track.durationMs)
                    val fg2 = getC(composer).Fg2
                    val durationSize = 14.sp
                    TextKt.Text__4IGK_g(
                        duration, PaddingKt.`padding_qDBjuR0$default`(Modifier.Companion, gap, 0.0F, 0.0F, 0.0F, 14),
                        fg2, durationSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3120, 0, 131056
                    )
                    // end(true) closes the Row node opened by startReusableNode, and the next end
                    // closes the group opened for this branch.
                    composer.end(true)
                    composer.end(false)
                }
            }
        }
    }
}
