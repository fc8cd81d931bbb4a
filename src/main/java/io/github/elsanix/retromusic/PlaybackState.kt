package io.github.elsanix.retromusic

/**
 * Positions and durations are in milliseconds.
 */
data class PlaybackState(
    val current: Track?,
    val isPlaying: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val shuffle: Boolean,
    val repeat: Int,
    val queue: List<Track>,
    val queuePos: Int,
)
