/*
 * Replays one SectionedList call with its list, two mappers and item content when the scope
 * recomposes.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

/** Restarts the SectionedList composable when its scope is recomposed. */
class SectionedListLambda(
    val items: List<*>,
    val firstMapper: Function1<*, *>,
    val secondMapper: Function1<*, *>,
    val itemContent: ComposableLambdaImpl,
    val changed: Int,
    val defaults: Int,
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        val content = itemContent
        val defaultMask = defaults
        // Only changed is rewritten; defaults goes back as the last argument exactly as captured,
        // so the rerun sees the same default mask.
        SectionedList(items, firstMapper, secondMapper, content, composer, flags, defaultMask)
    }
}
