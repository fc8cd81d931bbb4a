package io.github.elsanix.retromusic.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient

/**
 * Immutable colour set for one theme, with light marking which theme it is. The Color fields hold
 * plain colours, and the rest are gradients.
 *
 * Twenty-seven positional arguments, most of them Color, so two swapped colours still compile;
 * keep every call site in this exact order.
 */
class Palette(
    val light: Boolean, val Bg: Color, val Row: Color, val RowPress: Color, val Sep: Color, val Fg: Color, val Fg2: Color,
    val Muted: Color, val Dim: Color, val Accent: Color, val HeaderTop: Color, val Nav: LinearGradient, val NavTitle: Color,
    val NavShadow: Color, val Button: LinearGradient, val ButtonPressed: LinearGradient, val ButtonText: Color,
    val ButtonBorder: Color, val Section: LinearGradient, val SectionText: Color, val SectionTop: Color,
    val SectionBottom: Color, val Tabs: LinearGradient, val TabIcon: LinearGradient, val TabOn: Color, val TabOff: Color,
    val Controls: LinearGradient,
)
