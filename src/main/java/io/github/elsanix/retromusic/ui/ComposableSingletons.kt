/*
 * Holds fixed composable content blocks as shared single instances, split into two objects by the
 * screens that use them. No block takes arguments, so each lambda is built once when its object
 * loads. The same instance is then passed to every call site rather than a new one on each
 * recomposition.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.github.elsanix.retromusic.R

internal object `ComposableSingletons$CoverFlowKt` {
    /**
     * Same content as lambda_3; the 2 dp start padding shifts the play icon slightly right.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Ico(Icons.Play, 12.dp, c.Fg, Modifier.padding(start = 2.dp))
    }

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Ico(Icons.Shuffle, 16.dp, c.Fg)
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Ico(Icons.Play, 12.dp, c.Fg, Modifier.padding(start = 2.dp))
    }

    /**
     * Draws a bold italic "i" as a text glyph, not through Ico.
     */
    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Text(
            "i",
            color = c.Fg,
            fontSize = 15.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold
        )
    }

    // Content of the shuffle GlossButton
    @JvmField
    val lambda_5: @Composable BoxScope.() -> Unit = {
        Ico(Icons.Shuffle, 22.dp, Color(0xFF111111))
    }
}

internal object `ComposableSingletons$LibraryScreensKt` {
    /**
     * The RowScope receiver allows Modifier.weight(1f), so TwoLines takes all the width left after
     * the 40 dp box.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Box(Modifier.width(40.dp)) {
            // The fixed 40 dp box keeps the labels at the same start position across rows,
            // whatever the icon's width.
            Ico(Icons.Genre, 24.dp, c.Fg2)
        }
        TwoLines(stringResource(R.string.genres), null, Modifier.weight(1f))
    }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Box(Modifier.width(40.dp)) {
            Ico(Icons.Refresh, 24.dp, c.Fg2)
        }
        TwoLines(stringResource(R.string.refresh), stringResource(R.string.refresh_sub), Modifier.weight(1f))
    }

    /**
     * LazyItemScope blocks serve as lazy list item content; header text is read from resources on
     * each composition.
     */
    @JvmField
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.folders))
    }

    @JvmField
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.albums))
    }

    @JvmField
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.genres))
    }
}
