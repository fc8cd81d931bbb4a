package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Library
import io.github.elsanix.retromusic.Track

/** Song row key (classId 0) or group header comparator (any other classId). */
class SongKeyOrHeaderOrder(val classId: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (classId) {
            0 -> {
                val track = second as Track
                // The track id is the lazy list key, so ids must be unique within one list.
                return track.id
            }
            else -> {
                // Headers are sorted with the collator, the "#" group always last.
                val pair = first as Pair<*, *>
                val other = second as Pair<*, *>
                val order: Int
                // Two "#" headers reach the collator and compare equal.
                if (pair.first == "#" && other.first != "#") {
                    order = 1
                } else {
                    val otherIsHash = other.first == "#"
                    val key = pair.first
                    // "B" against "#" gives -1, placing "B" first.
                    order = if (otherIsHash && key != "#") -1
                    else Library.collator.compare(key as String, other.first as String)
                }
                return order
            }
        }
    }
}
