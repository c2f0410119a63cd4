package app.streak.widget

import kotlinx.coroutines.flow.first
import app.settings.AppSettingsRepository
import app.streak.prefs.StreakPrefs
import app.streak.refresh.StreakWidgetRefresher
import app.streak.rollover.StreakRolloverParser
import user.repository.UserRepository

/**
 * Streak widget initializer
 *
 */
class StreakWidgetInitializer(
    private val appSettingsRepository: AppSettingsRepository,
    private val userRepository: UserRepository,
    private val streakRolloverParser: StreakRolloverParser,
    private val streakWidgetStateProvider: StreakStateProvider,
    private val streakPrefs: StreakPrefs,
    private val streakWidgetRefresher: StreakWidgetRefresher
) {

    /**
     * Reads stuff from local prefs and kicks off the widget initialization.
     */
    suspend fun initialize(): StreakState? {
        // user settings
        // The day counter is passed to createState and is also saved unchanged.
        val (lastRefreshDay, streakSnapshot) = appSettingsRepository.getStreakInfoFlow().first()
        // current user
        val user = userRepository.getCachedUser()

        val rolloverString = user.roundOfStreak
        // A null or empty rollover string returns null without saving prefs or refreshing the
        // widget.
        return if (rolloverString.isNullOrEmpty()) {
            null
        } else {
            val rollover = streakRolloverParser.parse(rolloverString)
            // compute
            val state = streakWidgetStateProvider.createState(
                lastRefreshDay,
                streakSnapshot,
                rollover
            )
            // Stores the ordinal, so reordering the StreakType entries changes what saved ids
            // mean. Saves the raw snapshot rather than displayCount, so null survives.
            streakPrefs.save(WidgetState(state.type.ordinal, streakSnapshot))
            streakWidgetRefresher.refresh(state)
            state
        }
    }
}
