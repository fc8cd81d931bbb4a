/*
 * Lays out row contents in a caller's RowScope: a 40 dp icon slot, a hidden title and subtitle
 * taking the spare width, then the count.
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

internal class HiddenCountRow(private val hiddenCount: Int) {
    @Composable
    operator fun invoke(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            Ico(Icons.Albums, 24.dp, c.Fg2)
        }
        TwoLines(
            stringResource(R.string.hidden),
            stringResource(R.string.hidden_sub),
            Modifier.weight(1.0f)
        )
        // The count shows as plain digits, so 3 becomes "3".
        SideText(hiddenCount.toString())
    }
}
