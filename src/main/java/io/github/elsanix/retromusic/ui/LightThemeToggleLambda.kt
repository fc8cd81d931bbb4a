/*
 * Sets the theme to the opposite of the captured value, updating the view model's state first and
 * then saving it under the key lightTheme.
 */
package io.github.elsanix.retromusic.ui

import io.github.elsanix.retromusic.PlayerViewModel

/** Flips the light theme setting and stores it in the preferences. */
class LightThemeToggleLambda(
    val viewModel: PlayerViewModel,
    val lightTheme: Boolean,
) : () -> Unit {

    override fun invoke() {
        val light = !lightTheme
        viewModel.setLightTheme(light)
    }
}
