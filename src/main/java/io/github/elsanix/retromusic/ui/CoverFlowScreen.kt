/*
 * Turns a track list into an always-dark album carousel and the pieces shown around it. CoverFlow
 * groups the tracks into albums once per track list, then either shows an empty message or keeps
 * the carousel's state in remembered holders: an animated fractional position, the album asked to
 * flip, the album the panel shows, and two values named caught and carried. All of these go to
 * CoverFlowBoxContent, which runs inside BoxWithConstraints. AlbumPanel shows a header with play
 * and shuffle over AlbumSongs, which lists the songs and leaves each tap to
 * AlbumSongsToggleAction. RoundButton is a small circular button in the skin's palette.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Library
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.R
import io.github.elsanix.retromusic.Track
import kotlin.math.roundToInt

/**
 * Cover Flow: the albums of [tracks] on a carousel around a fractional position, always dark.
 * Without [onClose] (landscape) there is no back button.
 */
@Composable
fun CoverFlow(vm: PlayerViewModel, tracks: List<Track>, state: PlaybackState, onClose: (() -> Unit)?) = AlwaysDark {
    // The grouping is redone only when tracks changes, not on each recomposition caused by the
    // position animation.
    val albums = remember(tracks) { Library.albums(tracks) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (albums.isEmpty()) {
            EmptyText(stringResource(R.string.empty_library))
            // The back button is drawn even in the empty state, so a caller that passes onClose
            // can still leave the screen.
            if (onClose != null) Box(Modifier.padding(start = 10.dp, top = 10.dp)) { BackButton(stringResource(R.string.library), onClose) }
            // Leaving the Box here means none of the carousel state below is created while there
            // are no albums.
            return@Box
        }
        // Starting at 0 puts the first album in the centre slot, and the value survives
        // recomposition, so the carousel keeps its place.
        val pos = remember { Animatable(0f) }
        val scope = rememberCoroutineScope()
        // The album asked to flip (-1 for none), and the album the panel shows until it has turned
        // back.
        val flipped = remember { mutableIntStateOf(-1) }
        val panelAlbum = remember { mutableIntStateOf(-1) }
        // caught and carried are only created here and passed on, so they keep their values across
        // recompositions of CoverFlow.
        val caught = remember { mutableStateOf(false) }
        val carried = remember { mutableFloatStateOf(0f) }
        // Copying during composition makes the panel follow each new flip at once. When flipped
        // returns to -1, panelAlbum keeps the last album until the animation below clears it.
        if (flipped.intValue >= 0) panelAlbum.intValue = flipped.intValue
        // The finish listener runs when the angle settles, and clearing only at 0 lets the panel
        // show its album for the whole turn back.
        val panelFlip = animateFloatAsState(if (flipped.intValue >= 0) 180f else 0f, label = "flip") {
            if (it == 0f) panelAlbum.intValue = -1
        }
        // The slot nearest to the position, and its album.
        val centerSlot = pos.value.roundToInt()
        // floorMod wraps negative slots into range, so the carousel can scroll past either end:
        // with 5 albums, slot -1 maps to album 4 and slot 7 maps to album 2.
        val center = Math.floorMod(centerSlot, albums.size)
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // The album count is passed along with the list, and the returned content is called
            // with the BoxWithConstraints scope so it can read the available size.
            CoverFlowBoxContent(
                albums, center, vm, flipped, panelFlip, onClose, pos, scope, caught, carried, albums.size,
                centerSlot, panelAlbum, state,
            )(this)
        }
    }
}

/** The skin's round gloss button. */
@Composable
fun RoundButton(modifier: Modifier, onClick: () -> Unit, content: @Composable () -> Unit) {
    val pal = LocalPalette.current
    // The same interaction source goes to clickable, so the press state read below tracks this
    // button's own touches.
    val interaction = remember { MutableInteractionSource() }
    // With indication set to null there is no ripple, so the darker fill while pressed is the only
    // press feedback.
    val pressed by interaction.collectIsPressedAsState()
    Box(
        modifier.size(40.dp)
            .background(if (pressed) SolidColor(Color(0xFF4A4A4A)) else pal.Nav, CircleShape)
            .border(1.dp, pal.Muted, CircleShape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * The album's songs: number, title, a badge on the playing one, duration. A tap plays the album
 * from that song, or pauses and resumes the one that plays.
 */
@Composable
fun AlbumSongs(vm: PlayerViewModel, album: Album, current: Track?, modifier: Modifier) {
    LazyColumn(modifier) {
        // Songs are keyed by id, so an album holding two tracks with the same id would make the
        // lazy list throw.
        itemsIndexed(album.songs, key = { _, t -> t.id }) { i, t ->
            val playing = t.id == current?.id
            Row(
                Modifier.fillMaxWidth().height(40.dp)
                    .drawBehind { AlbumSongsDividerDraw(this) }
                    .clickable { AlbumSongsToggleAction(playing, vm, album, i)() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tracks without a track number fall back to their position in the album.
                Text((if (t.track <= 0) i + 1 else t.track).toString(), Modifier.width(26.dp), c.Muted, 13.sp, fontWeight = FontWeight.Bold)
                Text(t.title, Modifier.weight(1f), c.Fg, 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (playing) PlayingBadge(Modifier.padding(horizontal = 6.dp))
                Text(fmt(t.durationMs), color = c.Muted, fontSize = 13.sp)
            }
        }
    }
}

/** The flipped album in landscape: its header with play and shuffle, then its songs. */
@Composable
fun AlbumPanel(vm: PlayerViewModel, album: Album, current: Track?, onClose: () -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    Column(
        Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xF52C2C2C), Color(0xF50E0E0E))), shape)
            .border(1.dp, Color(0xFF3A3A3A), shape)
            .clip(shape)
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackButton(stringResource(R.string.cover_flow), onClose)
            // The cover comes from the first song, so the album must have at least one song or
            // first() throws.
            Art(album.songs.first(), Modifier.padding(start = 10.dp).size(56.dp), noteSize = 26)
            Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                Text(album.name, color = c.Fg, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(album.artist, color = c.Muted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(
                    stringResource(R.string.songs_minutes, songsWord(album.songs.size), album.songs.sumOf { it.durationMs } / 60000),
                    color = c.Dim, fontSize = 11.sp, maxLines = 1,
                )
            }
            // The play button has no text and shows only the icon.
            GlossButton("", { vm.playAlbum(album) }) { Ico(Icons.Play, 16.dp, Color(0xFF111111)) }
            Box(Modifier.padding(start = 8.dp)) {
                GlossButton("", { vm.shuffleAlbum(album) }, content = `ComposableSingletons$CoverFlowKt`.lambda_5)
            }
        }
        // weight(1f) gives the song list all the height left under the header row.
        AlbumSongs(vm, album, current, Modifier.weight(1f).padding(top = 8.dp))
    }
}
