/*
 * Builds the Now Playing screen as three stacked parts: a nav bar, a middle area showing either
 * the cover or the queue, and a controls panel. It draws from a PlaybackState snapshot and sends
 * every user action to the PlayerViewModel. The only state it holds itself is whether the queue is
 * shown and the volume slider's value. The seek bar turns the position into a fraction of the
 * duration and maps the slider value back into milliseconds.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.R
import io.github.elsanix.retromusic.TrackInfo

/** Now Playing: the current track's cover or the queue, the time bar, the controls and the volume. */
@Composable
fun NowPlaying(vm: PlayerViewModel, state: PlaybackState, onBack: () -> Unit) {
    val pal = LocalPalette.current
    val current = state.current
    // The flag lives only while this screen is composed, and it starts false, so the cover shows
    // first.
    var showQueue by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(pal.Bg)) {
        // The title text is empty because titleContent draws the track info instead. With no
        // current track, both the toggle button and the title content are null.
        NavBar(
            "",
            left = { BackButton(stringResource(R.string.library), onBack) },
            // The button shows what a tap flips to: the queue's list icon, or the cover.
            right = if (current == null) null else {
                {
                    // The narrower side padding fits the 36 by 28 dp cover thumbnail inside the
                    // button.
                    GlossButton("", { showQueue = !showQueue }, lPad = 4.dp, rPad = 4.dp) {
                        if (showQueue) Art(current, Modifier.size(36.dp, 28.dp), noteSize = 14)
                        else Ico(Icons.List, 18.dp, Color(0xFF111111))
                    }
                }
            },
            titleContent = current?.let { { TrackInfo(it) } },
        )
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (showQueue) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // No keys are given, so rows are tracked by position in the queue.
                    itemsIndexed(state.queue) { i, t ->
                        ListRow({ vm.playQueue(i) }) {
                            // The last argument highlights the row whose index equals the queue
                            // position.
                            TwoLines(t.title, t.artist, Modifier.weight(1f), i == state.queuePos)
                            SideText(fmt(t.durationMs))
                        }
                    }
                }
            } else if (current != null) {
                // With no track and the queue hidden, the middle area stays empty.
                Art(current, Modifier.fillMaxSize(), noteSize = 96)
            }
        }
        Column(Modifier.fillMaxWidth().background(pal.Controls).padding(horizontal = 14.dp, vertical = 8.dp)) {
            // Elapsed and remaining time around a bar that seeks.
            val duration = state.durationMs.coerceAtLeast(1L)
            // Coercing the duration to at least 1 keeps the division below from dividing by zero
            // when no duration is known.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(fmt(state.positionMs), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // Position becomes a 0..1 fraction and drags map back to milliseconds. At 30000 of
                // 120000 ms the thumb sits at 0.25, and dragging to 0.5 seeks to 60000. Clamping
                // keeps the thumb on the bar if the position runs past the duration.
                Slider(
                    (state.positionMs.toFloat() / duration).coerceIn(0f, 1f),
                    { vm.seekTo((it * duration).toLong()) },
                    Modifier.weight(1f).padding(horizontal = 8.dp),
                    colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = pal.TabOn, inactiveTrackColor = pal.TabOff),
                )
                // The remaining time uses the raw durationMs, not the value coerced to at least 1.
                Text("-" + fmt(state.durationMs - state.positionMs), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
                // Shuffle and repeat are bright when on; repeat one adds a "1".
                Ico(Icons.Shuffle, 26.dp, if (state.shuffle) pal.TabOn else pal.TabOff, Modifier.clickable { vm.setShuffle(!state.shuffle) })
                GlyphIco(Glyphs.Prev, 40.dp, Color.White, Modifier.clickable { vm.previous() })
                // One glyph serves as both play and pause, chosen by isPlaying, and a tap always
                // calls toggle.
                GlyphIco(if (state.isPlaying) Glyphs.Pause else Glyphs.Play, 48.dp, Color.White, Modifier.clickable { vm.toggle() })
                GlyphIco(Glyphs.Next, 40.dp, Color.White, Modifier.clickable { vm.next() })
                Row(
                    Modifier.clickable {
                        // A tap cycles through the modes OFF, ALL, ONE and back to OFF. Any other
                        // mode value also goes to OFF.
                        vm.setRepeat(
                            when (state.repeat) {
                                Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
                                Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
                                else -> Player.REPEAT_MODE_OFF
                            },
                        )
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is bright for both ALL and ONE, and only the extra "1" tells ONE
                    // apart.
                    Ico(Icons.Repeat, 26.dp, if (state.repeat == Player.REPEAT_MODE_OFF) pal.TabOff else pal.TabOn)
                    if (state.repeat == Player.REPEAT_MODE_ONE) Text("1", color = pal.TabOn, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            // The slider reads vm.volume once when first composed, so a volume change made
            // elsewhere does not move it while the screen stays up.
            var volume by remember { mutableFloatStateOf(vm.volume) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Ico(Icons.VolLow, 18.dp, pal.TabOff)
                // Writing both the local state and vm.volume makes the thumb follow the drag at
                // once while the player is updated too.
                Slider(
                    volume,
                    { volume = it; vm.volume = it },
                    Modifier.weight(1f).padding(horizontal = 8.dp),
                    colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = pal.TabOn, inactiveTrackColor = pal.TabOff),
                )
                Ico(Icons.VolHigh, 18.dp, pal.TabOff)
            }
        }
    }
}
