/*
 * Sets the LAST_ENGLISH_IS_KIDS consent to true when the new level equals
 * ItemModel.LEVEL_MINUS_1's level, reading the stored value first so that a flag already true
 * causes no write.
 */
package userflag

import usersettings.ConsentType
import usersettings.UserSettingsRepository
import kotlinx.coroutines.flow.first
import levels.ItemModel

class KidsCourseFlagUpdaterImpl(
    private val userSettingsRepository: UserSettingsRepository
) : KidsCourseFlagUpdater {

    override suspend fun update(newUserLevel: Int?) {
        // A null level never matches, so it does nothing, and this code never sets the flag back
        // to false.
        if (newUserLevel == ItemModel.LEVEL_MINUS_1.level) {
            val isLastEnglishKids = userSettingsRepository
                .observeConsent(ConsentType.LAST_ENGLISH_IS_KIDS, false)
                .first()

            if (!isLastEnglishKids) {
                userSettingsRepository.update(
                    mapOf(ConsentType.LAST_ENGLISH_IS_KIDS to true)
                ).first()
            }
        }
    }
}
