/*
 * Renders one row of a lazy list of path strings, where tapping the row restores it through
 * onRestoreFolder. Both type branches read the path at index, remember a GroupListHideAction bound
 * to it, and pass that action as the click of a plain ListRow whose content is a
 * MoreListRowContent for the same path. The branches differ only in their group keys and in the
 * mode number they give to both objects: 1 for type 0 and 2 otherwise. The item and index change
 * bits are merged first, so an unchanged row can be skipped.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class HiddenListItemContent(
    private val type: Int,
    private val items: List<String>,
    private val onRestoreFolder: (String) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScopeImpl, Int, ComposerImpl, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: LazyItemScopeImpl,
        index: Int,
        composer: ComposerImpl,
        changed: Int
    ) {
        var changed = changed
        // Empty change bits are filled from the composer: 4 for item or 32 for index when it
        // reports a change, and 2 or 16 when it does not.
        if ((changed and 6) == 0) {
            changed =
                changed or (if (composer.changed(item)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed =
                changed or (if (composer.changed(index)) 32 else 16)
        }
        // With both inputs unchanged and bit 128 set, the masked value is 146 and the whole row is
        // skipped.
        if ((changed and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within items. The path is read before branching because both branches
            // bind their action and content to it.
            val path = items.get(index)
            when (type) {
                0 -> {
                    composer.startReplaceGroup(815571649)
                    composer.startReplaceGroup(-804975184)
                    // The restore action is recreated only when the callback or the path changes;
                    // otherwise the stored action is reused across recompositions.
                    val restoreChanged = composer.changed(onRestoreFolder) or composer.changed(path)
                    var restore = composer.rememberedValue()
                    if (restoreChanged || restore === Composer.Companion.Empty) {
                        restore = GroupListHideAction(onRestoreFolder, path, 1)
                        composer.updateRememberedValue(restore)
                    }
                    composer.end(false)
                    // This ListRow gets false and null where grouped rows pass true and a hide
                    // action, so the only interaction is the restore click.
                    ListRow(
                        restore as () -> Unit,
                        null,
                        false,
                        0.0F,
                        null,
                        rememberComposableLambda(
                            -967209982,
                            MoreListRowContent(path, 1),
                            composer
                        ),
                        composer,
                        196608,
                        30
                    )
                    composer.end(false)
                }
                else -> {
                    composer.startReplaceGroup(816012035)
                    composer.startReplaceGroup(-804960977)
                    val restoreChanged = composer.changed(onRestoreFolder) or composer.changed(path)
                    var restore = composer.rememberedValue()
                    if (restoreChanged || restore === Composer.Companion.Empty) {
                        // These are the same steps as the type 0 branch, but with mode 2 and with
                        // different group keys, so the two branches never share remembered slots.
                        restore = GroupListHideAction(onRestoreFolder, path, 2)
                        composer.updateRememberedValue(restore)
                    }
                    composer.end(false)
                    ListRow(
                        restore as () -> Unit,
                        null,
                        false,
                        0.0F,
                        null,
                        rememberComposableLambda(
                            1207484267,
                            MoreListRowContent(path, 2),
                            composer
                        ),
                        composer,
                        196608,
                        30
                    )
                    composer.end(false)
                }
            }
        }
    }
}
