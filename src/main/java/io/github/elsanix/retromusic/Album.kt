/*
 * Holds one album's name, artist label and its tracks.
 */
package io.github.elsanix.retromusic

data class Album(val name: String, val artist: String, val songs: List<Track>)
