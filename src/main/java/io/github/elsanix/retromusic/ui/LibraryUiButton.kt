/*
 * Composes one header button for the library screens, with type choosing among a Cover Flow gloss
 * button, a now playing button and a back button labelled with the library string. All three
 * branches hand the same onCoverFlow callback to their button.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.res.stringResource
import io.github.elsanix.retromusic.R
import kotlin.jvm.functions.Function2

// type 0: Cover Flow button, 1: now playing button, otherwise: back button to the library.
class LibraryUiButton(
    private val type: Int,
    private val onCoverFlow: () -> Unit,
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Skips when the low two change bits equal 2 and the composer allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (type) {
                0 -> GlossButton(
                    "Cover Flow",
                    onCoverFlow,
                    null,
                    0.0F,
                    0.0F,
                    11,
                    null,
                    composer,
                    196614,
                    92
                )
                1 -> NowPlayingButton(onCoverFlow, composer, 0)
                else -> BackButton(stringResource(R.string.library, composer), onCoverFlow, composer, 0)
            }
        }
    }
}
