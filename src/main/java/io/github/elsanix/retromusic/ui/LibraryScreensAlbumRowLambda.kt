/*
 * Implements a three-argument composable body whose id chooses among ten contents: album row
 * contents, album list items, rows for an artist screen and for map keys with list sizes, a
 * shuffle row, an album header and an art-or-icon toggle. Each call receives a scope or item, the
 * Composer and an int of change flags, and the two constructor values are cast to whatever that
 * case needs. Cases that pass click handlers cache them with rememberedValue, so the same function
 * object survives recompositions until its inputs change. Cases 3 and 4 pair up: case 4 builds an
 * id-3 instance through the secondary constructor to fill its row.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.MainActivityCallbackLambda
import io.github.elsanix.retromusic.R
import io.github.elsanix.retromusic.Track

/**
 * Row, list item and button contents of the library screens; [id] selects which one is drawn.
 */
class LibraryScreensAlbumRowLambda(private val first: Any?, private val id: Int, private val second: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Swaps the argument order into the primary constructor, so the String given first becomes
     * second; case 4 calls it as (s, map, 3), which leaves the map in first and the key in second,
     * as case 3 expects.
     */
    constructor(second: String, first: Any?, id: Int) : this(first, id, second)

    /**
     * p1 is the scope or item, p2 the Composer and p3 the change flags; the casts in each case
     * throw ClassCastException if the constructor values do not match what that id expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val rowScopeInstance = p1 as RowScope
                val composerImpl = p2 as Composer
                var intValue = (p3 as Number).toInt()
                // When the low two bits of the flags are clear, they are filled from the composer:
                // 4 if the row scope changed since the last composition, otherwise 2.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composerImpl.changed(rowScopeInstance)) 4 else 2
                }
                // Skips only when the masked flags equal 18 and the composer allows skipping; for
                // example, incoming flags 16 with an unchanged scope become 18, and 18 and 19 is
                // 18, so the previous output is kept.
                if ((intValue and 19) == 18 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val album = first as Album
                    // The art comes from the album's first song, so the album must have at least
                    // one song or first() throws NoSuchElementException.
                    Art(album.songs.first(), Modifier.padding(end = 10.dp).size(56.dp), null, 0, composerImpl, 48, 12)
                    // The weight modifier needs the RowScope receiver, which is why p1 is cast to
                    // RowScope here.
                    TwoLines(album.name, second as String, with(rowScopeInstance) { Modifier.weight(1f) }, false, composerImpl, 0, 8)
                }
            }
            1 -> {
                val album2 = p1 as Album
                val composerImpl2 = p2 as Composer
                val intValue2 = (p3 as Number).toInt()
                // Each remembered callback gets its own replace group, so the two rememberedValue
                // slots are read in a fixed order and are never mixed up.
                composerImpl2.startReplaceGroup(-1505165688)
                val function1 = first as Function1<Any?, Any?>
                val b = composerImpl2.changed(function1) or composerImpl2.changedInstance(album2)
                var rememberedValue = composerImpl2.rememberedValue()
                // Rebuilds the click callback only when the callback or the album changed, or on
                // first composition when the slot is Composer.Empty; otherwise the cached instance
                // is reused, which keeps AlbumRow's arguments stable.
                if (b || rememberedValue === Composer.Empty) {
                    rememberedValue = AlbumsListCallbackLambda(function1, album2, 0)
                    composerImpl2.updateRememberedValue(rememberedValue)
                }
                val function0 = rememberedValue as Function0<Any?>
                composerImpl2.endReplaceGroup()
                composerImpl2.startReplaceGroup(-1505164960)
                val function2 = second as Function1<Any?, Any?>
                val b2 = composerImpl2.changed(function2) or composerImpl2.changedInstance(album2)
                var rememberedValue2 = composerImpl2.rememberedValue()
                if (b2 || rememberedValue2 === Composer.Empty) {
                    // Id 1 hands the whole Album to the second callback, unlike the first
                    // callback, which receives only the name.
                    rememberedValue2 = AlbumsListCallbackLambda(function2, album2, 1)
                    composerImpl2.updateRememberedValue(rememberedValue2)
                }
                val function3 = rememberedValue2 as Function0<Any?>
                composerImpl2.endReplaceGroup()
                // Only the flag bits under mask 14 are passed on to AlbumRow.
                AlbumRow(album2, album2.artist, function0, function3, composerImpl2, intValue2 and 14)
            }
            2 -> {
                val composerImpl3 = p2 as Composer
                val intValue3 = (p3 as Number).toInt()
                // No scope check is done in this case, so the skip test uses mask 17 and expects
                // 16.
                if ((intValue3 and 17) == 16 && composerImpl3.skipping) {
                    composerImpl3.skipToGroupEnd()
                } else {
                    composerImpl3.startReplaceGroup(-483742014)
                    val function3 = first as Function1<Any?, Any?>
                    val screen = second as ArtistScreen
                    // Same remember pattern as the album rows, keyed on the callback and the
                    // screen.
                    val b3 = composerImpl3.changed(function3) or composerImpl3.changedInstance(screen)
                    var rememberedValue3 = composerImpl3.rememberedValue()
                    if (b3 || rememberedValue3 === Composer.Empty) {
                        rememberedValue3 = MainActivityCallbackLambda(function3, 3, screen)
                        composerImpl3.updateRememberedValue(rememberedValue3)
                    }
                    val function4 = rememberedValue3 as Function0<Any?>
                    composerImpl3.endReplaceGroup()
                    // The row content is wrapped with rememberComposableLambda, so the same
                    // content object is kept across recompositions.
                    ListRow(function4, null, true, 0f, null, rememberComposableLambda(420833731, true, MoreListRowContent(2, screen), composerImpl3), composerImpl3, 196992, 26)
                }
            }
            3 -> {
                val rowScopeInstance2 = p1 as RowScope
                val composerImpl4 = p2 as Composer
                var intValue4 = (p3 as Number).toInt()
                if ((intValue4 and 6) == 0) {
                    intValue4 = intValue4 or if (composerImpl4.changed(rowScopeInstance2)) 4 else 2
                }
                if ((intValue4 and 19) == 18 && composerImpl4.skipping) {
                    composerImpl4.skipToGroupEnd()
                } else {
                    // Shows the map key as the only line; the side text is the size of the list
                    // stored under that key.
                    TwoLines(second as String, null, with(rowScopeInstance2) { Modifier.weight(1f) }, false, composerImpl4, 48, 8)
                    val map = first as Map<String, List<*>>
                    // getValue throws NoSuchElementException if the key is absent, so the key must
                    // come from the same map; for example, a key mapped to a three-item list shows
                    // 3.
                    SideText(map.getValue(second).size.toString(), composerImpl4, 0)
                }
            }
            4 -> {
                val s = p1 as String
                val composerImpl5 = p2 as Composer
                var intValue5 = (p3 as Number).toInt()
                if ((intValue5 and 6) == 0) {
                    intValue5 = intValue5 or if (composerImpl5.changed(s)) 4 else 2
                }
                if ((intValue5 and 19) == 18 && composerImpl5.skipping) {
                    composerImpl5.skipToGroupEnd()
                } else {
                    composerImpl5.startReplaceGroup(-191757122)
                    val function6 = first as Function2<Any?, Any?, Any?>
                    val map = second as Map<*, *>
                    // Besides the callback and the map, the cache is also rebuilt when the key
                    // string changed: after the check above sets 4 for a changed s, (flags and
                    // 0xE) == 4 holds.
                    val b5 = ((intValue5 and 0xE) == 0x4) or composerImpl5.changed(function6) or composerImpl5.changedInstance(map)
                    var rememberedValue5 = composerImpl5.rememberedValue()
                    if (b5 || rememberedValue5 === Composer.Empty) {
                        rememberedValue5 = ArtistsListCallbackLambda(function6, s, map, 0)
                        composerImpl5.updateRememberedValue(rememberedValue5)
                    }
                    val function7 = rememberedValue5 as Function0<Any?>
                    composerImpl5.endReplaceGroup()
                    // The row content is an id-3 instance built through the secondary constructor,
                    // so it reads the key s and the map.
                    ListRow(function7, null, true, 0f, null, rememberComposableLambda(1493724232, true, LibraryScreensAlbumRowLambda(s, map, 3), composerImpl5), composerImpl5, 196992, 26)
                }
            }
            5 -> {
                val composerImpl6 = p2 as Composer
                val intValue6 = (p3 as Number).toInt()
                if ((intValue6 and 17) == 16 && composerImpl6.skipping) {
                    composerImpl6.skipToGroupEnd()
                } else {
                    val rememberComposableLambda3 = rememberComposableLambda(-1560809139, true, MoreListRowTitle(second as String, 0), composerImpl6)
                    // first is passed straight through as the click handler, with no remembered
                    // wrapper around it.
                    ListRow(first as Function0<Any?>, null, true, 0f, null, rememberComposableLambda3, composerImpl6, 196992, 26)
                }
            }
            6 -> {
                val rowScopeInstance3 = p1 as RowScope
                val composerImpl7 = p2 as Composer
                var intValue7 = (p3 as Number).toInt()
                if ((intValue7 and 6) == 0) {
                    intValue7 = intValue7 or if (composerImpl7.changed(rowScopeInstance3)) 4 else 2
                }
                if ((intValue7 and 19) == 18 && composerImpl7.skipping) {
                    composerImpl7.skipToGroupEnd()
                } else {
                    // Fixed-width box holding the shuffle icon
                    val modifier = Modifier.width(40.dp)
                    // A Box measure policy with top-start alignment that does not propagate
                    // minimum constraints to its child.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compoundKeyHash = composerImpl7.compoundKeyHash
                    val localMap = composerImpl7.currentCompositionLocalMap
                    val materialized = composerImpl7.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    composerImpl7.startReusableNode()
                    // The node is created only while the composer is inserting new content; on
                    // recomposition the existing node is reused.
                    if (composerImpl7.inserting) {
                        composerImpl7.createNode(factory)
                    } else {
                        composerImpl7.useNode()
                    }
                    // The measure policy, composition locals, key hash and modifier are written
                    // before the child icon is emitted and before endNode closes the node.
                    Updater<ComposeUiNode>(composerImpl7).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl7).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composerImpl7).set(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composerImpl7).set(materialized, ComposeUiNode.SetModifier)
                    Ico(Icons.ShuffleRow, 24.dp, getC(composerImpl7).Fg2, null, composerImpl7, 54, 8)
                    composerImpl7.endNode()
                    // Here second is the title and first the subtitle, and both must be Strings.
                    TwoLines(second as String, first as String, with(rowScopeInstance3) { Modifier.weight(1f) }, false, composerImpl7, 0, 8)
                }
            }
            7 -> {
                val composerImpl11 = p2 as Composer
                val intValue8 = (p3 as Number).toInt()
                if ((intValue8 and 17) == 16 && composerImpl11.skipping) {
                    composerImpl11.skipToGroupEnd()
                } else {
                    composerImpl11.startReplaceGroup(1813442683)
                    val function8 = second as Function1<Any?, Any?>
                    val album = first as Album
                    val b8 = composerImpl11.changed(function8) or composerImpl11.changedInstance(album)
                    var rememberedValue8 = composerImpl11.rememberedValue()
                    if (b8 || rememberedValue8 === Composer.Empty) {
                        // Id 2 passes the album's name, like id 0.
                        rememberedValue8 = AlbumsListCallbackLambda(function8, album, 2)
                        composerImpl11.updateRememberedValue(rememberedValue8)
                    }
                    val function9 = rememberedValue8 as Function0<Any?>
                    composerImpl11.endReplaceGroup()
                    AlbumHeader(album, function9, composerImpl11, 0)
                }
            }
            8 -> {
                val composerImpl12 = p2 as Composer
                val intValue9 = (p3 as Number).toInt()
                if ((intValue9 and 17) == 16 && composerImpl12.skipping) {
                    composerImpl12.skipToGroupEnd()
                } else {
                    val stringResource = stringResource(R.string.shuffle, composerImpl12)
                    composerImpl12.startReplaceGroup(1692520121)
                    val function = first as Function1<Any?, Any?>
                    val list = second as List<*>
                    val b9 = composerImpl12.changed(function) or composerImpl12.changedInstance(list)
                    var rememberedValue9 = composerImpl12.rememberedValue()
                    if (b9 || rememberedValue9 === Composer.Empty) {
                        // Keyed on the callback and the track list, so a new list produces a new
                        // shuffle handler.
                        rememberedValue9 = TrackListCallbackLambda(1, list, function)
                        composerImpl12.updateRememberedValue(rememberedValue9)
                    }
                    val function10 = rememberedValue9 as Function0<Any?>
                    composerImpl12.endReplaceGroup()
                    ShuffleRow(stringResource, null, function10, composerImpl12, 48)
                }
            }
            else -> {
                val composerImpl13 = p2 as Composer
                val intValue10 = (p3 as Number).toInt()
                if ((intValue10 and 17) == 16 && composerImpl13.skipping) {
                    composerImpl13.skipToGroupEnd()
                } else {
                    val mutableState = second as MutableState<Boolean>
                    // Reading mutableState.value here ties this content to the state, so flipping
                    // it recomposes the content and swaps between art and icon.
                    if (mutableState.value) {
                        // The two branches use different group keys, so their slot contents stay
                        // apart when the state flips.
                        composerImpl13.startReplaceGroup(-2093797233)
                        Art(first as Track, Modifier.size(36.dp, 28.dp), null, 0, composerImpl13, 48, 12)
                    } else {
                        composerImpl13.startReplaceGroup(-2093795915)
                        Ico(Icons.List, 18.dp, Color(0xFF111111), null, composerImpl13, 438, 8)
                    }
                    composerImpl13.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
