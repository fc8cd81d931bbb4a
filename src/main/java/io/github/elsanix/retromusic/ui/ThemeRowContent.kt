/*
 * Fills a row with the appearance setting: a 40 dp icon slot, then a title and subtitle, with the
 * icon and subtitle chosen by the light flag.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.github.elsanix.retromusic.R

internal class ThemeRowContent(private val light: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            // Light true picks the sun, false the moon.
            Ico(if (light) Icons.Sun else Icons.Moon, 24.dp, c.Fg2)
        }
        // The weight gives the text the width left after the 40 dp slot.
        TwoLines(
            stringResource(R.string.appearance),
            stringResource(if (light) R.string.theme_light else R.string.theme_dark),
            Modifier.weight(1.0f)
        )
    }
}
