package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.Track

/**
 * first, second and third carry the callee's first three arguments, and their types change
 * with classId. For id 0, third holds the Modifier. An id and values that disagree throw on the
 * cast.
 */
internal class SkinThreeArgLambda(private val changed: Int, private val classId: Int, private val first: Any?, private val second: Any?, private val third: Any?) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val comp = p1 as Composer
        val force = p2 as Int
        when (classId) {
            0 -> {
                // Bit 0 is set so the callee recomposes instead of skipping.
                val `$changed` = updateChangedFlags(changed or 0b0001)
                AlphabetIndex(first as java.util.ArrayList<String>, second as (String) -> Unit, third as Modifier, comp, `$changed`)

                return Unit
            }
            1 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                // second and third have the same type here, so swapping them still compiles but
                // swaps the two behaviours.
                AlbumsList(first as List<Album>, second as Function1<Album, Unit>, third as Function1<Album, Unit>, comp, `$changed`)

                return Unit
            }
            2 -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                ArtistView(first as ArtistScreen, second as Function1<Album, Unit>, third as Function1<List<Track>, Unit>, comp, `$changed`)

                return Unit
            }
            else -> {
                val `$changed` = updateChangedFlags(changed or 0b0001)
                // Both leading arguments are Strings, so their order is checked only by position.
                ShuffleRow(first as String, second as String, third as () -> Unit, comp, `$changed`)

                return Unit
            }
        }
    }
}
