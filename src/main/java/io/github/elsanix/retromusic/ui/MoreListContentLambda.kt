/*
 * Keeps every argument of one MoreList call and replays it when its scope recomposes.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

/** Restarts the MoreList composable when its scope is recomposed. */
class MoreListContentLambda(
    val firstValue: Int,
    val secondValue: Int,
    val onFirst: () -> Unit,
    val onSecond: () -> Unit,
    val onThird: () -> Unit,
    val onFourth: () -> Unit,
    val checked: Boolean,
    val onFifth: () -> Unit,
    val onSixth: () -> Unit,
    val changed: Int,
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, ignored: Int) {
        // Setting bit 0 marks the replay as forced before updateChangedFlags adjusts the stored
        // flags.
        val flags = updateChangedFlags(changed or 1)
        val fifth = onFifth
        val sixth = onSixth
        // Arguments go back in the order MoreList takes them, with the composer and flags last.
        MoreList(firstValue, secondValue, onFirst, onSecond, onThird, onFourth, checked, fifth, sixth, composer, flags)
    }
}
