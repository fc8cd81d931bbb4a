/*
 * Calls GroupList with the captured list, callbacks and icon and the composer passed in.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import io.github.elsanix.retromusic.Track

class GroupListLambda(
    val list: List<Pair<String, List<Track>>>,
    val function: Function1<String, Unit>,
    val vector: ImageVector,
    val function1: Function1<String, Unit>,
    val function2: Function2<String, List<Track>, Unit>,
    val flags: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit>
{
    override fun invoke(p1: Composer, p2: Int)
    {
        // The lowest bit of flags is forced on before it goes through updateChangedFlags, and
        // neither p2 nor classId is read.
        GroupList(list, function, vector, function1, function2, p1, updateChangedFlags(flags or 1))
    }
}
