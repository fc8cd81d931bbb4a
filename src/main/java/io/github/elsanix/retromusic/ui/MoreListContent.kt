/*
 * Supplies the content for one of three library list rows, chosen by type. Types 0 and 1 wrap a
 * whole ListRow around a fixed content lambda, passing true or false and different flags. The last
 * branch only fills a row scope with two lines of text: the all songs label and the song count of
 * the artist screen.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.github.elsanix.retromusic.R
import kotlin.jvm.functions.Function3

// type 0: genres row, 1: refresh row, both opened by clickOrScreen; otherwise: "all songs" row content, clickOrScreen is the artist screen.
class MoreListContent(
    private val type: Int,
    private val clickOrScreen: Any,
) : Function3<Any, ComposerImpl, Int, Unit> {

    /**
     * Types 0 and 1 never read scope; only the last branch casts scope to RowScopeInstance and
     * clickOrScreen to ArtistScreen, and fails with ClassCastException if either is another type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: ComposerImpl, changed: Int) {
        when (type) {
            0 -> {
                // In the two ListRow branches, skipping depends only on the incoming changed bits,
                // since scope is never read there.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ListRow(
                        clickOrScreen as () -> Unit,
                        null,
                        true,
                        0.0F,
                        null,
                        `ComposableSingletons$LibraryScreensKt`.lambda_1,
                        composer,
                        196992,
                        26
                    )
                }
            }
            1 -> {
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ListRow(
                        clickOrScreen as () -> Unit,
                        null,
                        false,
                        0.0F,
                        null,
                        `ComposableSingletons$LibraryScreensKt`.lambda_2,
                        composer,
                        196608,
                        30
                    )
                }
            }
            else -> {
                val row = scope as RowScopeInstance
                var changed = changed
                // The last branch reads the row scope, so its change bits are first filled from
                // the composer: 4 when it changed and 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(row)) 4 else 2)
                }
                // Skips when the masked bits equal 18. For example, changed 16 with an unchanged
                // scope gives 16|2 = 18.
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // weight(1) lets the two lines take the row width left by sibling content, and
                    // the subtitle is songsWord applied to the number of songs on the artist
                    // screen.
                    TwoLines(
                        stringResource(R.string.all_songs, composer),
                        songsWord((clickOrScreen as ArtistScreen).songs.size, composer),
                        with(row) { Modifier.weight(1.0F) },
                        false,
                        composer,
                        0,
                        8
                    )
                }
            }
        }
    }
}
