package io.github.elsanix.retromusic

import java.text.Collator
import java.util.Comparator
import java.util.Locale

object Library {
    val collator = Collator.getInstance(Locale("ru")).apply {
        strength = Collator.PRIMARY // без регистра и ё≈е
    }

    val byTitle: Comparator<Track> = compareBy(collator) { it.title }

    // В альбоме треки идут по номеру, а не по алфавиту. Если номера нет или он 0 —
    // ведём через хвост и добираем по названию.
    val albumOrder: Comparator<Track> =
        compareBy<Track> { if (it.track == 0) 999 else it.track }.then(byTitle)

    var unknownArtist = "Unknown artist"
    var variousArtists = "Various artists"

    /**
     * Groups by album name only, so different albums sharing a name merge into one.
     */
    fun albums(tracks: List<Track>): List<Album> =
        tracks.groupBy { it.album }.map { (name, songs) ->
            val artists = songs.map { it.artist }.distinct()
            // One or two distinct artists are joined, e.g. "A, B"; three or more become
            // variousArtists.
            val artist = when {
                artists.size <= 2 -> artists.joinToString(", ")
                else -> variousArtists
            }
            Album(name, artist, songs.sortedWith(albumOrder))
        }.sortedWith(compareBy(collator) { it.name })
}
