/*
 * Re-invokes one of two composables with its stored arguments when called with a Composer and an
 * Int. It calls ConfirmDialog when classId is 0 and LibraryUi for any other id. The flags come
 * from the stored changed value; the incoming Int is cast but not used.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel

/**
 * classId 0 needs three Strings in first, second and third. Other ids need a
 * PlayerViewModel, a List<Album> and a PlaybackState. firstAction and secondAction are passed on
 * in that order.
 */
internal class ConfirmDialogOrLibraryLambda(private val first: Any, private val second: Any, private val third: Any, private val firstAction: () -> Unit, private val secondAction: () -> Unit, private val changed: Int, private val classId: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                // p1 must be a Composer, or the cast throws ClassCastException.
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                // Sets the lowest bit of the stored flags before updateChangedFlags, so a stored
                // 0b0110 becomes 0b0111.
                val `$changed1` = updateChangedFlags(changed or 0b0001)
                // If first, second or third is not a String, the casts throw ClassCastException.
                ConfirmDialog(first as String, second as String, third as String, firstAction, secondAction, composer, `$changed1`)

                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                val `$changed1` = updateChangedFlags(changed or 0b0001)
                LibraryUi(first as PlayerViewModel, second as List<Album>, third as PlaybackState, firstAction, secondAction, composer, `$changed1`)

                return Unit
            }
        }
    }
}
