/*
 * Handles two pointer actions behind one Function2. classId 0 plays a tapped song from a track
 * list, and any other classId turns a pointer position into an `_access$AlphabetIndex$pick` call.
 * The three slots are cast per case, so their contents must match the classId.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel
import io.github.elsanix.retromusic.Track

class SongTapOrIndexDragLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : Function2<Any?, Any?, Unit>
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?)
    {
        when (classId)
        {
            0 ->
            {
                val list = p1 as List<Track>
                val index = p2 as Int
                val current = (first as PlaybackState).current
                val model = second as PlayerViewModel
                // Tapping the track that is already current toggles playback instead of restarting it
                if (current != null)
                {
                    // Tracks are compared by id rather than by identity, so a track with the same
                    // id in a different list still counts as current.
                    if (current.id == list[index].id)
                    {
                        model.toggle()
                    }
                    else
                    {
                        // A new list starts at the tapped index, and only then does the callback
                        // in third run; that callback never runs when playback is only toggled.
                        model.playList(list, index, false)
                        (third as Function0<Unit>).invoke()
                    }
                }
                else
                {
                    // When no track is current, every tap starts the list.
                    model.playList(list, index, false)
                    (third as Function0<Unit>).invoke()
                }
            }
            else ->
            {
                val change = p1 as PointerInputChange
                // Only the y coordinate of the pointer position is used.
                `_access$AlphabetIndex$pick`(first as ArrayList<String>, second as Function1<String, Unit>, third as MutableState<Int>, change.position.y)
            }
        }
    }
}
