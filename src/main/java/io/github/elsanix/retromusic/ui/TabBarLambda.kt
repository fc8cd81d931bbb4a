/*
 * Keeps one TabBar call's arguments so that a later invoke with a composer re-runs TabBar with the
 * same tabs, selection, callback and adjusted flags.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

private class TabBarLambda(
    private val tabs: ArrayList<Any?>,
    private val selected: Int,
    private val onSelect: (Int) -> Unit,
    private val flags: Int,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Sets the lowest bit of the captured flags before they go through updateChangedFlags.
        val flags = flags or 1
        val updatedFlags = updateChangedFlags(flags)
        TabBar(
            tabs = tabs,
            selected = selected,
            onSelect = onSelect,
            composer = composer,
            changed = updatedFlags,
        )
    }
}
