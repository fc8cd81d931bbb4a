/*
 * Holds the arguments of one HiddenList call so it can be run again with a new composer; invoke
 * rebuilds the change flags and calls HiddenList with the same two sets and two actions.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

/** Restarts the HiddenList composable when its scope is recomposed. */
class HiddenListLambda(
    val firstSet: Set<*>,
    val secondSet: Set<*>,
    val firstAction: Function1<*, *>,
    val secondAction: Function1<*, *>,
    val changed: Int,
    val variant: Int,
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, ignored: Int) {
        when (variant) {
            0 -> {
                // Bit 0 is set before updateChangedFlags adjusts the stored flags, so the rerun
                // counts as forced; every variant takes this same path.
                val flags = updateChangedFlags(changed or 1)
                HiddenList(firstSet, secondSet, firstAction, secondAction, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                HiddenList(firstSet, secondSet, firstAction, secondAction, composer, flags)
            }
        }
    }
}
