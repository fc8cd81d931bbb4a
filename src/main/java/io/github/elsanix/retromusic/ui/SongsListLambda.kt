/*
 * Calls SongsList with the captured screen, track and three callbacks and the composer passed in,
 * forcing the lowest bit of flags on before updateChangedFlags; neither p2 nor classId is read.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import io.github.elsanix.retromusic.Track

class SongsListLambda(
    val screen: SongsScreen,
    val track: Track,
    val function: Function2<List<Track>, Int, Unit>,
    val function1: Function1<Track, Unit>,
    val function2: Function1<Track, Unit>,
    val flags: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        SongsList(screen, track, function, function1, function2, p1, updateChangedFlags(flags or 1))
    }
}
