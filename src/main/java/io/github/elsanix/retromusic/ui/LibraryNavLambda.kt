/*
 * Click handler for the library screens: invoke either pushes a fixed screen onto the navigation
 * state or pops the current one, sharing one map, list and state between both paths.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Pushes a library screen onto, or pops one from, the library navigation stack. */
class LibraryNavLambda(
    val stateMap: SnapshotStateMap<*, *>,
    val screenList: List<*>,
    val screenState: MutableState<*>,
    val variant: Int,
) : () -> Unit {

    /**
     * Takes the list and map in the other order; both constructors build identical objects.
     */
    constructor(
        screenList: List<*>,
        stateMap: SnapshotStateMap<*, *>,
        screenState: MutableState<*>,
        variant: Int,
    ) : this(stateMap, screenList, screenState, variant)

    override fun invoke() {
        when (variant) {
            0 -> libraryUiPush(stateMap, screenList, screenState, GenresScreen.INSTANCE)
            // Variant 1 and any value above 3 pop; libraryUiPop takes the list before the map.
            1 -> libraryUiPop(screenList, stateMap, screenState)
            2 -> libraryUiPush(stateMap, screenList, screenState, HiddenScreen.INSTANCE)
            3 -> libraryUiPush(stateMap, screenList, screenState, LanguageScreen.INSTANCE)
            else -> libraryUiPop(screenList, stateMap, screenState)
        }
    }
}
