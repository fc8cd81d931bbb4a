/*
 * Wraps the theme row contents in a ListRow whose tap calls onTheme, passing light through.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composable

internal class ThemeItem(private val onTheme: () -> Unit, private val light: Boolean) {
    @Composable
    operator fun invoke() {
        ListRow(onTheme) {
            ThemeRowContent(light = light)(this)
        }
    }
}
