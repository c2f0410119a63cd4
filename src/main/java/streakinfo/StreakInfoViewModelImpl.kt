/*
 * Supplies the streak sheet's values. streakDays starts as null and is filled only while the
 * action flow is collected and the streak history arrives; fetch errors go through catchErrors.
 * hoursLeftToday is computed once, at construction, and never updated.
 */
package streakinfo

import app.base.BaseViewModel
import crash.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import time.DateTimeProvider
import user.repository.UserRepository
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class StreakInfoViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val dateTimeProvider: DateTimeProvider,
) : BaseViewModel(crashlytics, userRepository), StreakInfoViewModel {

    private val _streakDays = MutableStateFlow<Int?>(null)
    override val streakDays: StateFlow<Int?> = _streakDays.asStateFlow()

    override val hoursLeftToday: StateFlow<Int> = MutableStateFlow(hoursUntilMidnight()).asStateFlow()

    override val action: Flow<Unit> = userRepository.getStreakHistory(0)
        .map { _streakDays.value = it.currentStreak }
        .catchErrors()

    private fun hoursUntilMidnight(): Int {
        val zone = ZoneId.systemDefault()
        val now = Instant.ofEpochMilli(dateTimeProvider.now())
        val midnight = LocalDate.ofInstant(now, zone).plusDays(1).atStartOfDay(zone).toInstant()
        // Integer division truncates: at 21:40 local time, 2 h 20 min remain and 2 is returned.
        // Because midnight comes from the zone, a day with a clock change counts the real elapsed
        // hours.
        return ((midnight.toEpochMilli() - now.toEpochMilli()) / 3_600_000L).toInt()
    }
}
