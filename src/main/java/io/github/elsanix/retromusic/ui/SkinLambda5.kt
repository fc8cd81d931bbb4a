package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import io.github.elsanix.retromusic.Album
import io.github.elsanix.retromusic.PlaybackState
import io.github.elsanix.retromusic.PlayerViewModel

/**
 * classId 0 needs three Strings in repository, rememberCoverCache and scope. Other ids need a
 * PlayerViewModel, a List<Album> and a PlaybackState. snackbarHost and shuffleMode are passed on
 * in that order.
 */
internal class SkinLambda5(private val repository: Any, private val rememberCoverCache: Any, private val scope: Any, private val snackbarHost: () -> Unit, private val shuffleMode: () -> Unit, private val changed: Int, private val classId: Int) : kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val content = p1 as Composer
                // The callee receives the captured flags with bit 0 set, not the value read from
                // p2.
                val `$changed` = p2 as Int
                val `$changed1` = updateChangedFlags(changed or 0b0001)
                ConfirmDialog(repository as String, rememberCoverCache as String, scope as String, snackbarHost, shuffleMode, content, `$changed1`)

                return Unit
            }
            else -> {
                val content = p1 as Composer
                val `$changed` = p2 as Int
                val `$changed1` = updateChangedFlags(changed or 0b0001)
                LibraryUi(repository as PlayerViewModel, rememberCoverCache as List<Album>, scope as PlaybackState, snackbarHost, shuffleMode, content, `$changed1`)

                return Unit
            }
        }
    }
}
