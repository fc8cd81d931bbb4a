/*
 * Declares a screen's title as text and as a resource id.
 */
package io.github.elsanix.retromusic.ui

interface Screen {
    val title: String

    val titleRes: Int
}
