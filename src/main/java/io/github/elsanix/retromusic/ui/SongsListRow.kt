/*
 * Builds one song row. SongsListRow finds the track's list position, remembers a click callback
 * that passes the songs list and that position to play, and hands ListRow a content lambda.
 * SongsListRowContent then draws an optional number, the title with a screen-supplied subtitle,
 * and an optional formatted duration, and flags the row that matches the current track.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.Track

class SongsListRow(
    val indexOf: Map<Long, Int>,
    val play: (List<Track>, Int) -> Unit,
    val songs: List<Track>,
    val screen: SongsScreen,
    val current: Track?,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val t = p1 as Track
        val composer = p2 as ComposerImpl
        // getValue throws NoSuchElementException when the track id is missing from indexOf, so
        // every displayed track needs an entry.
        val index = indexOf.getValue(t.id)
        composer.startReplaceGroup(2006297787)
        // The callback is rebuilt only when play, songs or index differs from the last
        // composition, or when nothing has been stored yet. Otherwise the remembered instance is
        // reused, which keeps ListRow's click argument stable.
        val invalid = composer.changed(play) or composer.changedInstance(songs) or composer.changed(index)
        var onClick = composer.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = SongsListRowClick(play, songs, index)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        composer.endReplaceGroup()
        ListRow(
            click,
            null,
            false,
            0.0f,
            null,
            rememberComposableLambda(
                1394669776,
                SongsListRowContent(screen, t, index, current),
                composer,
            ),
            composer,
            196608,
            30,
        )
    }
}

/**
 * Passes the full songs list and the row's position to play, so the callee receives the
 * surrounding list rather than the single track.
 */
class SongsListRowClick(
    val play: (List<Track>, Int) -> Unit,
    val songs: List<Track>,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        play(songs, index)
    }
}

class SongsListRowContent(
    val screen: SongsScreen,
    val t: Track,
    val index: Int,
    val current: Track?,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val rowScope = p1 as RowScopeInstance
        val composer = p2 as ComposerImpl
        val changed = (p3 as Number).toInt()
        val dirty = if (changed and 6 == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed
        // The row is skipped only when the scope reads as unchanged (2), bit 0x10 is set and bit 1
        // is clear, and the composer allows skipping.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(352890431)
            if (screen.numbers) {
                // Tracks without a track number fall back to their position in the list
                val number = if (t.track <= 0) index + 1 else t.track
                Text(
                    number.toString(),
                    Modifier.width(26.dp),
                    getC(composer).Muted,
                    15.sp,
                    null,
                    FontWeight.Bold,
                    null,
                    TextUnit.Unspecified,
                    null,
                    null,
                    TextUnit.Unspecified,
                    TextOverflow.Clip,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199728,
                    0,
                    131024,
                )
            }
            composer.endReplaceGroup()
            val sub = screen.subtitle(t)
            val modifier = rowScope.run { Modifier.weight(1.0f) }
            // The highlight flag is true only when current is non-null and its id equals this
            // track's id.
            TwoLines(t.title, sub, modifier, current != null && current.id == t.id, composer, 0, 0)
            if (screen.durations) {
                SideText(fmt(t.durationMs), composer, 0)
            }
        }
    }
}
