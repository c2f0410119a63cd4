package streakinfo

import app.base.BaseView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The streak rules sheet: how many days in a row the user has, and how long today lasts to keep it. */
interface StreakInfoViewModel : BaseView {

    /** Days in a row as the server counts them; null until they arrive. */
    val streakDays: StateFlow<Int?>

    /** Whole hours left today (before local midnight) to finish a lesson for the streak. */
    val hoursLeftToday: StateFlow<Int>

    /** Fetches the streak while collected; the values carry nothing the screen needs. */
    val action: Flow<Unit>
}
