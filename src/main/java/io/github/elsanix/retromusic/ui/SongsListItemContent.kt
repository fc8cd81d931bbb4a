/*
 * Renders one lazy-list entry by index. The invoke method takes the item scope, the index, the
 * composer and change flags, and decides whether recomposition can be skipped. Otherwise it looks
 * up items[idx] and hands it to the row lambda. classId selects one of two branches that share the
 * skip logic: branch 0 casts the element to Track and passes 48 as flags, and any other value
 * passes the raw element with 0.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import io.github.elsanix.retromusic.Track

class SongsListItemContent(
    val items: List<*>,
    val row: ComposableLambdaImpl,
    val classId: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (classId) {
            0 -> {
                val scope = p1 as LazyItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // When bits 6 of changed are unset, the caller did not report the scope's state,
                // so the composer is asked and records 4 (changed) or 2 (same). Mask 0x30 does the
                // same for idx, using 32 or 16.
                if (changed and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This cast throws ClassCastException if the element at idx is not a Track.
                    val track = items[idx] as Track
                    composer.startReplaceGroup(929288629)
                    row.invoke(track, composer, 48)
                    composer.endReplaceGroup()
                }
            }

            else -> {
                val scope = p1 as LazyItemScopeImpl
                val idx = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if (changed and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.changed(idx)) 32 else 16)
                }
                // Skip when neither the scope nor the index changed
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = items[idx]
                    composer.startReplaceGroup(-627212976)
                    row.invoke(item, composer, 0)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
