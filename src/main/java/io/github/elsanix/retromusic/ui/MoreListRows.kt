package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.github.elsanix.retromusic.AppLanguage
import io.github.elsanix.retromusic.R

/**
 * The header shows this text as its letter and the language row reads it as a language tag, but
 * the hidden rows show it as their title.
 */
internal class MoreListRows(private val text: String) {

    @Composable
    fun StickyHeader() {
        SectionHeader(text)
    }

    @Composable
    fun LanguageRow(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            Ico(Icons.Globe, 24.dp, c.Fg2)
        }
        // A tag not found in AppLanguage.choices falls back to the system language label.
        TwoLines(
            stringResource(R.string.language),
            AppLanguage.choices.firstOrNull { (tag, _) -> tag == text }
                ?.second
                ?: stringResource(R.string.system_language),
            Modifier.weight(1.0f)
        )
    }

    // In the hidden rows the stored text is the folder, genre or album title.
    @Composable
    fun HiddenFolderRow(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            Ico(Icons.Folders, 26.dp, c.Dim)
        }
        // The hidden rows share the same restore hint and differ only in their icon.
        val subtitle = stringResource(R.string.tap_to_restore)
        TwoLines(text, subtitle, Modifier.weight(1.0f))
    }

    @Composable
    fun HiddenGenreRow(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            Ico(Icons.Genre, 24.dp, c.Dim)
        }
        val subtitle = stringResource(R.string.tap_to_restore)
        TwoLines(text, subtitle, Modifier.weight(1.0f))
    }

    @Composable
    fun HiddenAlbumRow(rowScope: RowScope) = with(rowScope) {
        Box(modifier = Modifier.width(40.dp)) {
            Ico(Icons.Albums, 24.dp, c.Dim)
        }
        val subtitle = stringResource(R.string.tap_to_restore)
        TwoLines(text, subtitle, Modifier.weight(1.0f))
    }
}
