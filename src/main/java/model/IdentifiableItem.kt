package model

/**
 * A list item told apart from its neighbours by an int id (a string resource for guide items).
 */
interface IdentifiableItem {
    val id: Int
}
