/*
 * Names action scopes: BLOCKER carries "blocker", and ALL carries null.
 */
package app.action

enum class ActionScope(
    val scope: String?,
) {
    BLOCKER("blocker"),
    ALL(null),
}
