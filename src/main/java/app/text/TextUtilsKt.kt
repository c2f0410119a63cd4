/*
 * String helpers: one tests whether a string equals another once a single outer pair of
 * parentheses is removed, and the other renders a collection as an indented, comma-separated block
 * ending with a closing brace.
 */
package app.text

fun matchesParenthesized(current: String, s: String?): Boolean {
    if (current == s) return true
    if (current.isEmpty()) return false

    var parenCount = 0
    var charIndex = 0
    for (char in current) {
        if (charIndex++ == 0 && char != '(') {
            return false
        }
        if (char == '(') {
            parenCount++
        } else if (char == ')') {
            parenCount--
            // the first opening parenthesis must only close at the very end
            if (parenCount == 0 && charIndex != current.length) {
                return false
            }
        }
    }
    // Example: "( ab )" against "ab" gives true after trimming, while "(a)(b)" has already
    // returned false, because the depth reached 0 at position 3 of 6.
    return if (parenCount == 0) {
        val sub = current.substring(1, current.length - 1)
        return sub.trim() == s
    } else{ false}
}

fun formatCollection(collection: Collection<*>): String {
    return if (collection.isNotEmpty()) {
        (collection.joinToString(separator = ",\n", prefix = "\n", postfix = "\n").prependIndent() + "},")
    } else {
        " }"
    }
}
