/*
 * Bundles a confirmation prompt's text resource ids, the subject name and the action to run.
 */
package io.github.elsanix.retromusic.ui

data class Confirm(val title: Int, val message: Int, val name: String, val button: Int, val action: () -> Unit)
