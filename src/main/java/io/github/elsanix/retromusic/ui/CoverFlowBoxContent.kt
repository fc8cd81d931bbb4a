/*
 * Renders a 3D cover-flow carousel of albums and the centred album's details, driven by a
 * fractional position in `pos` where each whole number is one slot. Drags move `pos` by the finger
 * travel measured in cover widths, a press stops a running animation, and a release or tap
 * animates `pos` to a whole slot. Each card's offset, rotation, scale, shade and stacking follow
 * from its distance to `pos`. `flippedDelegate` requests a flip, while `panelFlipDelegate` and
 * `panelAlbumDelegate` give the flip angle and album that decide whether a card or the full-size
 * panel is drawn.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin

/** Content of the cover flow's `BoxWithConstraints`: the carousel, the album info and the flipped album panel. */
class CoverFlowBoxContent(
    private val albums: List<Album>,
    private val center: Int,
    private val vm: PlayerViewModel,
    private val flippedDelegate: MutableIntState,
    private val panelFlipDelegate: State<Float>,
    private val onClose: (() -> Unit)?,
    private val pos: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val caughtDelegate: MutableState<Boolean>,
    private val carriedDelegate: MutableFloatState,
    private val n: Int,
    private val centerSlot: Int,
    private val panelAlbumDelegate: MutableIntState,
    private val state: PlaybackState,
) {
    /**
     * Reads all sizes from the enclosing constraints, so it must run as the content of a
     * `BoxWithConstraints`; it only emits UI.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) = with(boxScope) {
        val density = LocalDensity.current
        val portrait = maxHeight > maxWidth
        // Portrait caps the cover at 46% of the width or 30% of the height; landscape first
        // reserves 80dp, e.g. a 400dp by 900dp box gives min(179.2dp, 270dp) = 179.2dp.
        val coverSize = if (portrait) minOf(maxWidth * 0.46f, maxHeight * 0.30f) else minOf((maxHeight - 80.dp) * 0.56f, maxWidth * 0.30f)
        // A card is 1.5 covers tall (the cover plus a half-height reflection); portrait adds 64dp,
        // and landscape uses the full height less the same 80dp.
        val cardH = if (portrait) coverSize * 1.5f + 64.dp else maxHeight - 80.dp
        // The cover size in pixels is the unit for drags: one cover width of finger travel moves
        // `pos` by one slot.
        val coverPx = with(density) { coverSize.toPx() }
        // Used only for the landscape carousel radius.
        val widthPx = with(density) { maxWidth.toPx() }
        // The flipped album panel is only used in landscape.
        if (portrait && flippedDelegate.intValue >= 0) flippedDelegate.intValue = -1
        Column(Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardH)
                    .padding(top = if (portrait) 52.dp else 0.dp)
                    .clipToBounds()
                    .pointerInput(albums) {
                        // On every press, even one a child already consumed, a running animation
                        // is caught so the user can grab a moving carousel.
                        awaitEachGesture {
                            awaitFirstDown(requireUnconsumed = false)
                            // Nothing is caught while a panel is flipped, and there is nothing to
                            // stop when no animation is running.
                            if (flippedDelegate.intValue < 0 && pos.isRunning) {
                                caughtDelegate.value = true
                                // Clearing the carried delta keeps a stale value from an earlier
                                // drag out of the next release target.
                                carriedDelegate.floatValue = 0f
                                scope.launch { pos.stop() }
                            }
                        }
                    }
                    .pointerInput(albums) {
                        // On release the last frame's delta is added as momentum before rounding,
                        // e.g. pos 3.4 with carried 0.2 rounds to 4, while carried 0 rounds to 3.
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                val target = round(pos.value + carriedDelegate.floatValue)
                                carriedDelegate.floatValue = 0f
                                scope.launch { pos.animateTo(target) }
                            },
                        ) { change, dragAmount ->
                            if (flippedDelegate.intValue >= 0) return@detectHorizontalDragGestures
                            // While flipped, drags are ignored so the carousel stays still under
                            // the panel; otherwise the change is consumed.
                            change.consume()
                            // Dragging left (a negative amount) advances `pos`; 150px of travel
                            // with 300px covers moves half a slot.
                            val delta = -dragAmount / coverPx
                            // Only the latest delta is kept, so the release momentum reflects the
                            // final movement alone.
                            carriedDelegate.floatValue = delta
                            // snapTo jumps without animating; it needs a coroutine because
                            // Animatable updates suspend.
                            scope.launch { pos.snapTo(pos.value + delta) }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // At most 2*window+1 slots are laid out, which never exceeds n, so no album
                // appears twice: n = 4 gives window 1, and n = 20 caps at 5.
                val window = min(5, (n - 1) / 2)
                // Cards sit on a circle of radius 1.3 covers, widened in landscape to at least 34%
                // of the box width.
                val spread = 1.3f * coverPx
                val radius = if (!portrait) max(spread, 0.34f * widthPx) else spread
                // Slots more than 100 degrees of rotation away (about 4.17 slots from `pos`) are
                // skipped.
                val visible = (centerSlot - window..centerSlot + window).filter { abs((it - pos.value) * 24f) <= 100f }
                for (slot in visible) {
                    // Keying by slot keeps each card's remembered state, such as its interaction
                    // source, with that slot as `pos` moves.
                    key(slot) {
                        // floorMod also wraps negative slots, e.g. slot -1 with n = 7 maps to
                        // album 6, so the carousel repeats endlessly.
                        val idx = Math.floorMod(slot, n)
                        val a = albums[idx]
                        val d = slot - pos.value
                        val dist = abs(d)
                        // Each slot is 24 degrees around the circle; sine gives the sideways shift
                        // and 1 minus cosine the recession, e.g. d = 2 gives 48 degrees, recede
                        // about 0.33, shade about 0.25 and scale about 0.90.
                        val deg = d * 24f
                        val rad = Math.toRadians(deg.toDouble())
                        val tx = sin(rad).toFloat() * radius
                        val recede = 1f - cos(rad).toFloat()
                        val shade = (recede * 0.75f).coerceIn(0f, 0.80f)
                        // Only the centre slot holding the panel's album takes the flip angle;
                        // every other card stays unflipped.
                        val tf = if (idx == panelAlbumDelegate.intValue && slot == centerSlot) panelFlipDelegate.value else 0f
                        // zIndex falls from 100 at the centre to 50 at 90 degrees, so nearer cards
                        // draw over receding neighbours.
                        Box(
                            modifier = Modifier
                                .zIndex(100f - 50f * recede)
                                .size(coverSize, coverSize * 1.5f)
                                .graphicsLayer {
                                    translationX = tx
                                    // The card turns against its orbit angle, and the flip angle
                                    // is added on top.
                                    rotationY = tf - deg
                                    // Camera distance scales with the cover, and landscape uses a
                                    // longer one than portrait.
                                    cameraDistance = coverPx * if (portrait) 6f else 8f
                                    // Scale drops linearly with recession, from 1 at the centre to
                                    // 0.7 at 90 degrees.
                                    val s = 1f - 0.3f * recede
                                    scaleX = s
                                    scaleY = s
                                }
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // A tap on the centre card opens the panel only in landscape
                                    // and only once `pos` is within half a slot of it.
                                    if (slot == centerSlot && dist < 0.5f) {
                                        if (!portrait) flippedDelegate.intValue = idx
                                    } else {
                                        // Tapping any other card clears the caught flag and
                                        // animates to that unwrapped slot number.
                                        caughtDelegate.value = false
                                        scope.launch { pos.animateTo(slot.toFloat()) }
                                    }
                                },
                        ) {
                            // Past 90 degrees the cover shows its back side, which is drawn as the panel.
                            if (tf <= 90f) {
                                // The shade is drawn over the whole card, cover and reflection,
                                // after its content.
                                Column(
                                    Modifier.drawWithContent {
                                        drawContent()
                                        drawRect(Color.Black.copy(alpha = shade))
                                    },
                                ) {
                                    // The cover is square; the reflection below fills the
                                    // remaining half cover of the card, less a 2dp gap.
                                    Art(a.songs.first(), Modifier.size(coverSize), noteSize = 60)
                                    Box(
                                        modifier = Modifier
                                            .padding(top = 2.dp)
                                            .size(coverSize, coverSize * 0.5f - 2.dp)
                                            .clipToBounds()
                                            .drawWithContent {
                                                drawContent()
                                                // The gradient goes from 55% black to opaque black,
                                                // so the reflection fades out downward.
                                                drawRect(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.55f), Color.Black)))
                                            },
                                    ) {
                                        // Mirrored cover as a reflection.
                                        Art(
                                            a.songs.first(),
                                            Modifier
                                                .wrapContentHeight(Alignment.Top, unbounded = true)
                                                .size(coverSize)
                                                .graphicsLayer { scaleY = -1f },
                                            noteSize = 60,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Portrait shows album `center` below the carousel: play and shuffle buttons around
            // the title block, then its song list.
            if (portrait) {
                val current = albums[center]
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) {
                    RoundButton(Modifier.align(Alignment.CenterStart), { vm.playAlbum(current) }, `ComposableSingletons$CoverFlowKt`.lambda_1)
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.72f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(text = current.name, color = c.Fg, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
                        Text(text = current.artist, color = c.Muted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // The song durations are summed in milliseconds and divided by 60000 to
                        // give the minutes shown in the string.
                        val totalMs = current.songs.sumOf { it.durationMs }
                        Text(
                            text = stringResource(R.string.songs_minutes, songsWord(current.songs.size), totalMs / 60000),
                            color = c.Dim,
                            fontSize = 11.sp,
                            maxLines = 1,
                        )
                    }
                    RoundButton(Modifier.align(Alignment.CenterEnd), { vm.shuffleAlbum(current) }, `ComposableSingletons$CoverFlowKt`.lambda_2)
                }
                val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                // The list area takes all leftover height through weight and is clipped to its
                // top-rounded shape.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .background(Brush.verticalGradient(listOf(Color(0xF52C2C2C), Color(0xF50E0E0E))), shape)
                        .border(1.dp, Color(0xFF3A3A3A), shape)
                        .clip(shape)
                        .padding(horizontal = 10.dp),
                ) {
                    // Keying by name and artist drops the list's remembered state whenever the
                    // centred album changes.
                    key(current.name, current.artist) {
                        AlbumSongs(vm, current, state.current, Modifier.fillMaxSize())
                    }
                }
            }
        }
        // Landscape overlays the title block at the bottom, with play on the left and an info
        // button on the right.
        if (!portrait) {
            val current = albums[center]
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp, vertical = 22.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = current.name, color = c.Fg, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
                Text(text = current.artist, color = c.Muted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            RoundButton(Modifier.align(Alignment.BottomStart).offset(14.dp, (-18).dp), { vm.playAlbum(current) }, `ComposableSingletons$CoverFlowKt`.lambda_3)
            // This only requests a flip of the centred album; the drawn angle and album come from
            // the two panel states.
            RoundButton(Modifier.align(Alignment.BottomEnd).offset((-14).dp, (-18).dp), { flippedDelegate.intValue = center }, `ComposableSingletons$CoverFlowKt`.lambda_4)
        }
        // The panel appears once the card turns past edge-on, which is when the card stops drawing
        // its front.
        if (panelFlipDelegate.value > 90f && panelAlbumDelegate.intValue >= 0) {
            val pw = maxWidth * 0.76f
            val ph = maxHeight - 16.dp
            // theta maps the second half of the flip, 90 to 180 degrees, onto 0 to 1, e.g. 135
            // degrees gives 0.5.
            val theta = ((panelFlipDelegate.value - 90f) / 90f).coerceIn(0f, 1f)
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .zIndex(200f)
                    .size(pw, ph)
                    .graphicsLayer {
                        // Grow from the cover's size to the full panel while the flip completes.
                        val startX = coverSize / pw
                        // E.g. a 200dp cover on a 600dp-wide panel starts at scaleX 1/3 and
                        // reaches 2/3 at theta 0.5.
                        val startY = coverSize * 1.5f / ph
                        scaleX = startX + (1f - startX) * theta
                        scaleY = startY + (1f - startY) * theta
                        // Rotation runs from -90 (edge-on) at a 90-degree flip to 0 (facing) at
                        // 180, carrying on the card's turn.
                        rotationY = panelFlipDelegate.value - 180f
                        cameraDistance = 12f * this.density
                    },
            ) {
                // The panel's close callback clears the flip request.
                AlbumPanel(vm, albums[panelAlbumDelegate.intValue], state.current) { flippedDelegate.intValue = -1 }
            }
        }
        // The back button needs a close callback and no flip request, and its zIndex of 300 keeps
        // it above the panel's 200.
        if (onClose != null && flippedDelegate.intValue < 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 10.dp, top = 10.dp)
                    .zIndex(300f),
            ) {
                BackButton(stringResource(R.string.library), onClose)
            }
        }
    }
}
