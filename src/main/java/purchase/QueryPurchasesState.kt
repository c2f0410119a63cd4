package purchase

import com.belriria.student.model.user.User

/**
 * Result of a restore: the message the server gave and, when it sent one, the refreshed user.
 */
data class QueryPurchasesState(
    val user: User?,
    val message: String?
)
