/*
 * Renders a track's artist, title and album as three centred 12sp lines, the title bold in c.Fg
 * and the other two in c.Muted.
 */
package io.github.elsanix.retromusic

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.ui.c

/**
 * Each Text is capped at one line and ellipsized, so long tags never make the column taller than
 * three lines.
 */
@Composable
internal fun TrackInfo(t: Track) = Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Text(t.artist, color = c.Muted, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    Text(t.title, color = c.Fg, fontSize = 12.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
    Text(t.album, color = c.Muted, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
