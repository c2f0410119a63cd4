/*
 * Returns the first emission of observeUser(100L), or null if the flow completes empty.
 */
package app.di

import data.user.UserDao
import kotlinx.coroutines.flow.firstOrNull

class UserLambda(
    private val source: UserDao
    ) {
   suspend operator fun invoke() = source.observeUser(100L).firstOrNull()
}
