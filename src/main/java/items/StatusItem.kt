package items

/**
 * A list item with a stable numeric id, so adapters can tell rows apart across updates.
 */
interface StatusItem {
    val id: Long
}
