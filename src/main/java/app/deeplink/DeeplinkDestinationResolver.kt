/*
 * Chooses where a deeplink lands. A target with no destination is rejected. Otherwise a user is
 * loaded through the repository: finished onboarding leads to HOME, and anything else, including a
 * null user, leads to WELCOME.
 */
package app.deeplink

import Xd.i_2
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.User
import destination.DeeplinkDestination
import user.repository.UserRepository
import util.StringBuilderUtil

class DeeplinkDestinationResolver(
    private val userRepository: UserRepository
) : DeeplinkResolver<DeeplinkAction> {

    override suspend fun resolve(target: DeeplinkAction.Target): Enum<*> {
        // This check runs before the repository is touched, so a bad target never costs a lookup.
        if (!StringBuilderUtil.hasDestination(target)) {
            throw IllegalArgumentException("There is no destination for deeplink action: $target")
        }
        val user = i_2.m(userRepository.getLearningResults(100L)) as User?
        return if (user?.isOnboardingFinished == true) {
            DeeplinkDestination.HOME
        } else {
            DeeplinkDestination.WELCOME
        }
    }
}
