/*
 * Builds the six rows of the more list in a LazyColumn: each row is a small content object holding
 * its click handler and value, wrapped in a ComposableLambdaImpl and added as one item. Rows
 * appear in the order they are added here.
 */
package io.github.elsanix.retromusic.ui

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl

/** Adds the entries of the "more" list to a LazyColumn. */
class MoreListSectionLambda(
    val firstClick: () -> Unit,
    val secondValue: Int,
    val secondClick: () -> Unit,
    val thirdClick: () -> Unit,
    val fourthClick: () -> Unit,
    val fourthChecked: Boolean,
    val fifthClick: () -> Unit,
    val fifthLabel: String,
    val sixthClick: () -> Unit,
    val sixthValue: Int,
) : (LazyListIntervalContent) -> Unit {

    override fun invoke(content: LazyListIntervalContent) {
        // Rows one and three both use MoreListEntry and differ only by the first argument, 0 or 1.
        val first = MoreListEntry(0, firstClick)
        content.item(content = ComposableLambdaImpl(1128982891, true, first))
        val second = CtlButtonContent(secondValue, secondClick)
        content.item(content = ComposableLambdaImpl(-1360335212, true, second))
        val third = MoreListEntry(1, thirdClick)
        content.item(content = ComposableLambdaImpl(-1845280461, true, third))
        // The toggle row shows the checked state captured when this object was built, so it
        // changes only when the list is built again.
        val fourth = MoreListToggleEntry(fourthClick, fourthChecked)
        content.item(content = ComposableLambdaImpl(1964741586, true, fourth))
        val fifth = AlbumRowContent(fifthClick, 5, fifthLabel)
        content.item(content = ComposableLambdaImpl(1479796337, true, fifth))
        val sixth = CtlButtonContent(sixthValue, 2, sixthClick)
        content.item(content = ComposableLambdaImpl(994851088, true, sixth))
    }
}
