/*
 * A no-argument function object that, when invoked, passes the album's name to the callback for id
 * 0 or any id other than 1, passes the whole Album for id 1, and returns Unit.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.Album

class AlbumsListCallbackLambda(private val callback: Function1<Any?, Any?>, private val album: Album, private val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val name = album.name
                callback.invoke(name)
            }
            1 -> {
                callback.invoke(album)
            }
            else -> {
                val name2 = album.name
                callback.invoke(name2)
            }
        }
        return Unit
    }
}
