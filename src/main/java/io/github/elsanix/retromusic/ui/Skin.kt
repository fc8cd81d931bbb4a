/*
 * Supplies the app's shared Compose look: two fixed palettes, helpers that turn colour stops and
 * SVG path data into gloss gradients and white vector icons, and the small composables built from
 * them (navigation bar, buttons, list rows, headers, an alphabet scrubber, tabs, empty text and a
 * confirm dialog). Palettes reach these composables through LocalPalette, which has no default and
 * throws when read unprovided, so an ancestor must provide one first; AlwaysDark swaps in
 * DarkPalette for its subtree. Most composables read the palette once during composition and pass
 * colours into draw lambdas as captured values, because those lambdas cannot read composition
 * locals. GlossButton, ListRow and WideButton share one pattern: a remembered
 * MutableInteractionSource feeds both the click modifier and a pressed flag that swaps the
 * background, with the ripple indication set to null.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.R

/**
 * 5dp rounded rectangle used as the default GlossButton shape.
 */
val RoundedButton = RoundedCornerShape(5.dp)

/* ---------- Palette (User interface) ---------- */

val LightPalette = Palette(
    true,
    Color.White, Color.White, Color(0xFFD5E3F5), Color(0xFFE0E0E0), Color.Black,
    Color(0xFF222222), Color(0xFF7F7F7F), Color(0xFFA6A6A6), Color(0xFF5E6E82), Color(0xFFF2F4F7),
    gloss(0xFFB2BFD0, 0xFF8EA1B9, 0xFF8195AF, 0xFF6D84A2),
    Color.White, Color(0xFF2D3642),
    gloss(0xFF91A6C3, 0xFF6E89AF, 0xFF5B78A3, 0xFF4E6D9B),
    Brush.verticalGradient(listOf(Color(0xFF3D5A85), Color(0xFF5274A5))) as LinearGradient,
    Color.White, Color(0xFF2F3E53),
    Brush.verticalGradient(listOf(Color(0xF2A5B1BD), Color(0xF28F9CAB))) as LinearGradient,
    Color.White, Color(0xFFC0C8D0), Color(0xFF8A96A3),
    gloss(0xFF2B2B2B, 0xFF141414, 0xFF000000, 0xFF000000),
    gloss(0xFF8FD0FF, 0xFF3AA3F2, 0xFF0B6FD9, 0xFF2A8BEA),
    Color.White, Color(0xFF9A9A9A),
    gloss(0xFF262626, 0xFF121212, 0xFF000000, 0xFF000000),
)

/**
 * Positional counterpart of LightPalette; each argument fills the same Palette slot as the
 * argument in the same position there, so the two lists must stay the same length and order.
 */
val DarkPalette = Palette(
    false,
    Color(0xFF000000), Color(0xFF090909), Color(0xFF1A1A1A), Color(0xFF1A1A1A), Color(0xFFFFFFFF),
    Color(0xFFECECEC), Color(0xFF7A7A7A), Color(0xFF505050), Color(0xFF8D8D8D), Color(0xFF141414),
    gloss(0xFF2A2A2A, 0xFF161616, 0xFF0B0B0B, 0xFF050505),
    Color.White, Color.Black,
    gloss(0xFFFFFFFF, 0xFFE6E6E6, 0xFFCFCFCF, 0xFFBDBDBD),
    Brush.verticalGradient(listOf(Color(0xFFBDBDBD), Color(0xFFD9D9D9))) as LinearGradient,
    Color.Black, Color.Black,
    Brush.verticalGradient(listOf(Color(0xF23C3C3C), Color(0xF2222222))) as LinearGradient,
    Color.White, Color(0xFF444444), Color.Black,
    gloss(0xFF2B2B2B, 0xFF141414, 0xFF000000, 0xFF000000),
    gloss(0xFFFFFFFF, 0xFFE9E9E9, 0xFFBDBDBD, 0xFFF5F5F5),
    Color.White, Color(0xFF505050),
    gloss(0xFF262626, 0xFF121212, 0xFF000000, 0xFF000000),
)

/** The current [Palette]; [AlwaysDark] overrides it with [DarkPalette]. */
val LocalPalette = staticCompositionLocalOf<Palette> { error("Palette is not provided") }

/** Shorthand for the current [Palette]. */
val c: Palette
    /**
     * Resolved on every read, so inside an AlwaysDark subtree it returns DarkPalette whatever the
     * theme supplied.
     */
    @Composable get() = LocalPalette.current

/* ---------- Building blocks ---------- */

/** Four-stop vertical gloss: top, upper middle, lower middle (hard edge at 51 %), bottom. */
fun gloss(vararg argb: Long): LinearGradient =
    Brush.verticalGradient(
        0.00f to Color(argb[0]), 0.50f to Color(argb[1]), 0.51f to Color(argb[2]), 1.00f to Color(argb[3]),
    ) as LinearGradient

/** SVG path data for a circle of radius [r] centred at ([cx], [cy]). */
internal fun circle(cx: Float, cy: Float, r: Float): String =
    "M${cx - r},$cy a$r,$r 0 1,0 ${2 * r},0 a$r,$r 0 1,0 ${-2 * r},0z"

/** White-filled vector icon from SVG path data paired with fill alpha. */
internal fun icon(w: Float, h: Float, vararg paths: Pair<String, Float>): ImageVector =
    ImageVector.Builder(defaultWidth = w.dp, defaultHeight = h.dp, viewportWidth = w, viewportHeight = h).apply {
        // The fill is always white with only the alpha varying, so callers recolour the icon with
        // a tint filter; a path paired with 0.5f renders at half strength of the tint.
        for ((d, alpha) in paths) addPath(addPathNodes(d), fill = SolidColor(Color.White), fillAlpha = alpha)
    }.build()

/** Wraps content in the dark palette regardless of theme. */
@Composable
fun AlwaysDark(content: @Composable () -> Unit) {
    // Only the palette changes; other composition locals pass through unchanged.
    CompositionLocalProvider(LocalPalette provides DarkPalette, content = content)
}

/**
 * Fixed 46dp bar with the title centred; left and right slots are optional and titleContent
 * replaces the default text entirely when given.
 */
@Composable
fun NavBar(
    title: String,
    gradient: Brush = c.Nav,
    left: (@Composable () -> Unit)?,
    right: (@Composable () -> Unit)?,
    titleContent: (@Composable () -> Unit)? = null,
) {
    // Read once here because the drawBehind and Text style below need plain values.
    val pal = LocalPalette.current
    Box(
        Modifier.fillMaxWidth().height(46.dp).background(gradient).drawBehind {
            // Dark hairline along the bottom edge.
            drawRect(Color.Black, topLeft = Offset(0f, size.height - 1.dp.toPx()), size = Size(size.width, 1.dp.toPx()))
        },
    ) {
        // The title box takes 56% of the width, leaving 22% on each side for the buttons padded
        // 7dp from the edges, so a long title ellipsizes before reaching them.
        Box(Modifier.align(Alignment.Center).fillMaxWidth(0.56f), contentAlignment = Alignment.Center) {
            // When titleContent is given, title is ignored.
            if (titleContent != null) titleContent()
            else Text(
                title,
                color = pal.NavTitle, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                style = TextStyle(shadow = Shadow(pal.NavShadow, Offset(0f, -2f), 0f)),
            )
        }
        if (left != null) Box(Modifier.align(Alignment.CenterStart).padding(start = 7.dp)) { left() }
        if (right != null) Box(Modifier.align(Alignment.CenterEnd).padding(end = 7.dp)) { right() }
    }
}

/**
 * GlossButton with an arrow-shaped outline; the larger start padding keeps the label clear of the
 * slanted tip.
 */
@Composable
fun BackButton(label: String, onClick: () -> Unit) = GlossButton(
    label, onClick,
    shape = GenericShape { size, _ ->
        // Left-pointing arrow.
        val tip = size.height / 3f
        // tip is a third of the height, so at GlossButton's 30dp height the arrow point is 10dp
        // deep.
        moveTo(tip, 0f)
        lineTo(size.width, 0f)
        lineTo(size.width, size.height)
        lineTo(tip, size.height)
        // Closing through (0, h/2) forms the point on the left edge.
        lineTo(0f, size.height / 2f)
        close()
    },
    lPad = 15.dp, rPad = 9.dp,
)

/**
 * Mirror of BackButton's arrow, pointing right, with a smaller 10sp label and the wide padding on
 * the end side.
 */
@Composable
fun NowPlayingButton(onClick: () -> Unit) = GlossButton(
    stringResource(R.string.now_playing), onClick,
    shape = GenericShape { size, _ ->
        // Right-pointing arrow.
        val tip = size.height / 3f
        moveTo(0f, 0f)
        lineTo(size.width - tip, 0f)
        // The point sits at (width, h/2); the body ends tip pixels before the right edge.
        lineTo(size.width, size.height / 2f)
        lineTo(size.width - tip, size.height)
        lineTo(0f, size.height)
        close()
    },
    lPad = 8.dp, rPad = 15.dp, fontSize = 10,
)

/**
 * Fixed 30dp height and a width clamped to 38-120dp; a longer label wraps to a second line and
 * then ellipsizes.
 */
@Composable
fun GlossButton(
    text: String,
    onClick: () -> Unit,
    shape: Shape = RoundedButton,
    lPad: Dp = 10.dp,
    rPad: Dp = 10.dp,
    fontSize: Int = 12,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    val pal = LocalPalette.current
    // Remembered so the same source survives recomposition; a new one each time would lose the
    // pressed state mid-press.
    val interaction = remember { MutableInteractionSource() }
    // Becomes true while a press is in progress on the clickable below, driving the background
    // swap.
    val pressed by interaction.collectIsPressedAsState()
    // Modifier order matters: clickable comes before padding, so the whole shape, padding
    // included, is the touch target.
    Box(
        Modifier.height(30.dp).widthIn(min = 38.dp, max = 120.dp)
            .background(if (pressed) pal.ButtonPressed else pal.Button, shape)
            .border(1.dp, pal.ButtonBorder, shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(start = lPad, end = rPad),
        contentAlignment = Alignment.Center,
    ) {
        // When content is given, text is ignored. lineHeight is fontSize + 1, so at the default
        // 12sp two lines take 26sp and, at default font scale, fit the 30dp height.
        if (content != null) content() else Text(
            text, color = pal.ButtonText, fontSize = fontSize.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, lineHeight = (fontSize + 1).sp,
            overflow = TextOverflow.Ellipsis, maxLines = 2,
        )
    }
}

/**
 * ColorFilter.tint recolours the white fill produced by icon, so any colour works with the same
 * vector.
 */
@Composable
fun Ico(v: ImageVector, size: Dp, color: Color, modifier: Modifier = Modifier) {
    Image(v, contentDescription = null, modifier = modifier.size(size), colorFilter = ColorFilter.tint(color))
}

/**
 * Delegates all drawing to g.draw inside a square canvas of the given size.
 */
@Composable
fun GlyphIco(g: Glyph, size: Dp, color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier.size(size)) { g.draw(this, color) }
}

/**
 * The text column takes all space left after the badge, so both lines ellipsize rather than push
 * the badge out.
 */
@Composable
fun TwoLines(t1: String, t2: String?, modifier: Modifier, playing: Boolean = false) {
    val pal = LocalPalette.current
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                t1, color = pal.Fg, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            // A null or empty subtitle is skipped, leaving the title alone and centred vertically.
            if (!t2.isNullOrEmpty())
                Text(t2, color = pal.Muted, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        if (playing) { PlayingBadge(Modifier.padding(start = 8.dp)) }
    }
}

/**
 * Full-width row with at least minHeight, optional long-press, optional chevron and a 1dp
 * separator under it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ListRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    chevron: Boolean = false,
    minHeight: Dp = 44.dp,
    onLongClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val pal = LocalPalette.current
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Captured outside drawBehind because the draw lambda is not composable and cannot read
    // LocalPalette.
    val sep = pal.Sep
    // drawBehind is placed before padding, so the separator spans the full row width while the
    // content is inset.
    Row(
        modifier.fillMaxWidth().heightIn(min = minHeight)
            .background(if (pressed) pal.RowPress else pal.Row)
            .combinedClickable(interactionSource = interaction, indication = null, onLongClick = onLongClick, onClick = onClick)
            .drawBehind {
                // Separator line along the bottom edge.
                drawRect(sep, topLeft = Offset(0f, size.height - 1.dp.toPx()), size = Size(size.width, 1.dp.toPx()))
            }
            .padding(start = 10.dp, end = if (chevron) 8.dp else 30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner Row takes the remaining width, which pins the chevron to the end.
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, content = content)
        if (chevron) Chevron()
    }
}

/**
 * Full-width 40dp button; its border and text are always black, only the background comes from the
 * palette.
 */
@Composable
fun WideButton(label: String, onClick: () -> Unit) {
    val pal = LocalPalette.current
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val shape = RoundedCornerShape(7.dp)
    Box(
        Modifier.fillMaxWidth().height(40.dp)
            .background(if (pressed) pal.ButtonPressed else pal.Button, shape)
            .border(1.dp, Color.Black, shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * 20dp circle holding a 10dp Icons.Play, nudged 1dp toward the end.
 */
@Composable
fun PlayingBadge(modifier: Modifier = Modifier) {
    val pal = LocalPalette.current
    Box(
        modifier.size(20.dp).background(pal.Button, CircleShape).border(1f.dp, Color.Black, CircleShape),
        contentAlignment = Alignment.Center,
    ) { Ico(Icons.Play, 10.dp, Color(0xFF111111), modifier = Modifier.padding(start = 1f.dp)) }
}

/**
 * 23dp band with a 1dp line at top and bottom and the letter inset 10dp.
 */
@Composable
fun SectionHeader(letter: String) {
    val pal = LocalPalette.current
    // Both line colours are taken out here so the draw lambda can use them.
    val top = pal.SectionTop
    val bottom = pal.SectionBottom
    Box(
        Modifier.fillMaxWidth().height(23.dp)
            .background(pal.Section)
            .drawBehind {
                // Top and bottom edge lines.
                val line = 1.dp.toPx()
                drawRect(top, size = Size(size.width, line))
                drawRect(bottom, topLeft = Offset(0f, size.height - line), size = Size(size.width, line))
            }
            .padding(start = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The shadow reuses NavShadow at half alpha, offset 1.5px downward with no blur.
        Text(
            letter, color = pal.SectionText, fontSize = 16.sp, fontWeight = FontWeight.Bold,
            style = TextStyle(shadow = Shadow(pal.NavShadow.copy(alpha = 0.5f), Offset(0f, 1.5f), 0f)),
        )
    }
}

/**
 * Muted 13sp text inset 8dp from the start.
 */
@Composable
fun SideText(text: String) {
    Text(text, Modifier.padding(start = 8.dp), color = LocalPalette.current.Muted, fontSize = 13.sp)
}

/**
 * Vertical letter strip that maps a touch or drag position to a letter and calls onPick for it,
 * then onRelease when the finger lifts or the gesture is cancelled.
 */
@Composable
fun AlphabetIndex(letters: List<String>, onPick: (String) -> Unit, modifier: Modifier = Modifier, onRelease: () -> Unit = {}) {
    val pal = LocalPalette.current
    // Starts at 1 so pick never divides by zero before the first size report.
    var h by remember { mutableStateOf(1) }
    var active by remember { mutableStateOf(false) }
    // Scales y by the measured height; for h = 520 with 26 letters, y = 260 gives 0.5 * 26 = 13,
    // so letters[13]. Positions above or below the strip clamp to the first or last letter, and an
    // empty list calls nothing. The same letter can be reported many times during one drag.
    fun pick(y: Float) { if (letters.isNotEmpty()) onPick(letters[((y / h) * letters.size).toInt().coerceIn(0, letters.lastIndex)]) }
    // onSizeChanged and both pointerInput blocks come before the padding, so h and the touch y
    // share the full strip height. Keying pointerInput on letters restarts detection when the list
    // changes, so pick never uses a stale list size.
    Column(
        modifier.fillMaxHeight().width(22.dp)
            .background(if (active) Color.White.copy(alpha = 0.08f) else Color.Transparent, RoundedCornerShape(11.dp))
            .onSizeChanged { h = it.height }
            .pointerInput(letters) { detectVerticalDragGestures(onDragStart = { active = true; pick(it.y) }, onDragEnd = { active = false; onRelease() }, onDragCancel = { active = false; onRelease() }) { change, _ -> pick(change.position.y) } }
            .pointerInput(letters) { detectTapGestures(onPress = { active = true; pick(it.y); tryAwaitRelease(); active = false; onRelease() }) }
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceEvenly spreads the letters over the full height, keeping them roughly aligned with
        // the equal bands pick divides the height into.
        letters.forEach { Text(it, color = pal.Accent, fontSize = 10.sp, fontWeight = FontWeight.Bold, lineHeight = 10.sp) }
    }
}

/**
 * The text ends up 64dp below the top: 24dp box padding plus 40dp of its own.
 */
@Composable
fun EmptyText(text: String) = Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopCenter) {
    Text(text, modifier = Modifier.padding(top = 40.dp), color = LocalPalette.current.Muted, fontSize = 15.sp, textAlign = TextAlign.Center)
}

/**
 * Always rendered with DarkPalette, whatever the surrounding theme.
 */
@Composable
fun ConfirmDialog(title: String, message: String, confirm: String, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlwaysDark {
    // ConfirmDialogContent returns a composable lambda that is invoked at once; note its argument
    // order puts onDismiss first.
    ConfirmDialogContent(onDismiss, title, message, confirm, onConfirm)()
}

/* ---------- Chrome ---------- */

/** Small disclosure chevron drawn at the end of a list row. */
@Composable
fun Chevron() {
    // Inside this function the local name c hides the top-level c getter.
    val c = LocalPalette.current.Dim
    Box(Modifier.padding(start = 8.dp, end = 6.dp).size(12.dp).drawBehind {
        val y = size.height / 2f
        // In the 12dp box the stroke runs from 3dp, 2.8dp above centre, to the tip at 8dp on the
        // centre line.
        drawLine(c, Offset(3f.dp.toPx(), y - 2.8f.dp.toPx()), Offset(8f.dp.toPx(), y), 1.dp.toPx(), cap = StrokeCap.Round)
        // Lower arm at 70% alpha, mirroring the upper one back to 3dp.
        drawLine(c.copy(alpha = 0.7f), Offset(8f.dp.toPx(), y), Offset(3f.dp.toPx(), y + 2.8f.dp.toPx()), 1.dp.toPx(), cap = StrokeCap.Round)
        // A fainter 40% diagonal laid over the upper arm.
        drawLine(c.copy(alpha = 0.4f), Offset(6f.dp.toPx(), y - 1.4f.dp.toPx()), Offset(9.8f.dp.toPx(), y + 1.4f.dp.toPx()), 1.dp.toPx(), cap = StrokeCap.Round)
    })
}

/**
 * Equal-width tabs in a 52dp bar; the tab whose position equals index is highlighted, and an index
 * outside the list highlights none.
 */
@Composable
fun TabBar(tabs: List<Pair<String, ImageVector>>, index: Int, onSelect: (Int) -> Unit) {
    val pal = LocalPalette.current
    Row(
        Modifier.fillMaxWidth().height(52.dp)
            .background(pal.Tabs)
            .drawBehind {
                // Dark hairline along the top edge.
                drawRect(Color.Black, size = Size(size.width, 1.dp.toPx()))
            }
            .padding(horizontal = 2.dp, vertical = 3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each tab gets weight 1f, so the widths split evenly however many tabs there are.
        tabs.forEachIndexed { i, (label, icon) ->
            val on = i == index
            Column(
                Modifier.weight(1f).fillMaxHeight()
                    .padding(horizontal = 1.dp)
                    .background(if (on) Color.White.copy(alpha = 0.13f) else Color.Transparent, RoundedCornerShape(3.dp))
                    .clickable { onSelect(i) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The selected tab also gets the 13% white background set on the Column above.
                if (on) {
                    // Selected: the palette's tab-icon gradient, clipped to the glyph shape.
                    val gradient = pal.TabIcon
                    // The colour filter first turns the glyph solid white; the gradient is then
                    // painted only where the glyph has coverage.
                    Image(
                        imageVector = icon, contentDescription = null,
                        modifier = Modifier.size(28.dp, 26.dp)
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .drawWithContent {
                                // The glyph must be drawn first so SrcIn has a destination to clip
                                // against.
                                drawContent()
                                // SrcIn keeps the gradient only where pixels already exist. The
                                // offscreen layer limits that destination to the glyph; without it
                                // the blend would also pick up whatever lies beneath.
                                drawRect(gradient, blendMode = BlendMode.SrcIn)
                            },
                        colorFilter = BlendModeColorFilter(Color.White, BlendMode.SrcIn),
                    )
                } else {
                    // Unselected icons are a flat tint of TabOff, in the same 28x26dp box as the
                    // selected icon, so the layout does not shift when selection changes.
                    Ico(icon, 26.dp, pal.TabOff, modifier = Modifier.size(28.dp, 26.dp))
                }
                Spacer(Modifier.height(1.dp))
                Text(label, color = if (on) pal.TabOn else pal.TabOff, fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
    }
}
