/*
 * Maps a track to its artist when showArtist is true and to null otherwise.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Track

/** Returns the track's artist, or null when artists are not shown. */
class TrackArtistLambda(
    val showArtist: Boolean,
) : (Track) -> String? {

    override fun invoke(track: Track): String? {
        return if (showArtist) track.artist else null
    }
}
