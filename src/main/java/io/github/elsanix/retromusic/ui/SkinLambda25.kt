package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Track

/**
 * selected, letters and onPick carry the callee's first three arguments, and their types change
 * with classId. For id 0, onPick holds the Modifier. An id and values that disagree throw on the
 * cast.
 */
internal class SkinLambda25(private val changed: Int, private val classId: Int, private val selected: Any?, private val letters: Any?, private val onPick: Any?) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        when (classId) {
            0 -> {
                // Bit 0 is set so the callee recomposes instead of skipping.
                val `$changed` = updateChangedFlags(changed or 0b0001)
                AlphabetIndex(selected as java.util.ArrayList<String>, letters as (String) -> Unit, onPick as Modifier, comp, `$changed`)

                return Unit
            }
            1 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                // letters and onPick have the same type here, so swapping them still compiles but
                // swaps the two behaviours.
                AlbumsList(selected as List<Album>, letters as Function1<Album, Unit>, onPick as Function1<Album, Unit>, comp, `$changed`)

                return Unit
            }
            2 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                ArtistView(selected as ArtistScreen, letters as Function1<Album, Unit>, onPick as Function1<List<Track>, Unit>, comp, `$changed`)

                return Unit
            }
            else -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                // Both leading arguments are Strings, so their order is checked only by position.
                ShuffleRow(selected as String, letters as String, onPick as () -> Unit, comp, `$changed`)

                return Unit
            }
        }
    }
}
