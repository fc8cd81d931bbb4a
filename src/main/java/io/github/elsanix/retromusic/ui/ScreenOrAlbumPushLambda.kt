/*
 * Passes a screen to `LibraryUi$push` together with the captured map, list and flag.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.github.elsanix.retromusic.Album

class ScreenOrAlbumPushLambda(
    val map: SnapshotStateMap<String, Int>,
    val list: List<String>,
    val state: MutableState<Boolean>,
    val classId: Int,
) : Function1<Any?, Unit>
{
    override fun invoke(p1: Any?)
    {
        when (classId)
        {
            // classId 0 expects p1 to already be a Screen.
            0 -> `LibraryUi$push`(map, list, state, p1 as Screen)
            else ->
            {
                // Every other classId expects an Album and wraps it with albumScreen, so any other
                // type of p1 throws a ClassCastException.
                val screen = albumScreen(p1 as Album)
                `LibraryUi$push`(map, list, state, screen)
            }
        }
    }
}
