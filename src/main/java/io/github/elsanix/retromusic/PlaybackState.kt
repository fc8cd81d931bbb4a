/*
 * Holds one immutable snapshot of playback; the defaults mean nothing loaded, an empty queue and
 * queuePos -1.
 */
package io.github.elsanix.retromusic

data class PlaybackState(
    val current: Track? = null,
    val isPlaying: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val shuffle: Boolean = false,
    val repeat: Int = 0,
    val queue: List<Track> = emptyList(),
    val queuePos: Int = -1,
)
