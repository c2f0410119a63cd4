package common

/**
 * A list model with a stable string id, so rows can be told apart across updates.
 */
interface Identifiable {
    val id: String
}
