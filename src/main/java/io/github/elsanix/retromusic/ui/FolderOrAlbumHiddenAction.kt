/*
 * Sets or clears the hidden flag on one named folder or album through the view model.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.PlayerViewModel

class FolderOrAlbumHiddenAction(
    val model: PlayerViewModel,
    val name: String,
    val classId: Int,
) : Function0<Unit>
{
    override fun invoke()
    {
        // 0 and 2 pass false and the rest pass true; any value other than 0 or 1 targets albums.
        when (classId)
        {
            0 -> model.setFolderHidden(name, false)
            1 -> model.setFolderHidden(name, true)
            2 -> model.setAlbumHidden(name, false)
            else -> model.setAlbumHidden(name, true)
        }
    }
}
