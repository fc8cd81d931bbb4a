package io.github.elsanix.retromusic.ui

// Content type lookup for lazy list items; every item has the default null type.
class GroupListItemsContentType(
    classId: Int,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside items instead of returning null.
        items[index]
        return null
    }
}
