/*
 * Drops the refresh signal and pairs the user with the blocker notifications for the result
 * handler.
 */
package com.belriria.student.feature.onboarding

import com.belriria.student.model.notification.Notification
import com.belriria.student.model.user.User

class FetchUserDataCombiner {
  operator fun invoke(
    user: User,
    unit: Unit,
    notifications: List<Notification>
  ): Pair<User, List<Notification>> = Pair(first = user, second = notifications)
}
