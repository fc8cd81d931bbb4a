/*
 * Calls the captured action on the captured list; every variant does the same and the result is
 * dropped.
 */
package io.github.elsanix.retromusic.ui

/** Passes the captured list to the captured action. */
class InvokeListLambda(
    val variant: Int,
    val items: List<*>,
    val action: (List<*>) -> Any?,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> action(items)
            else -> action(items)
        }
    }
}
