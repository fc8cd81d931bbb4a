/*
 * Calls onHide with the stored name each time it is invoked.
 */
package io.github.elsanix.retromusic.ui

class GroupListHideAction(
    private val onHide: (String) -> Any?,
    private val name: String,
    classId: Int,
) : () -> Unit {
    override fun invoke() {
        onHide(name)
    }
}
