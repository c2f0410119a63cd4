package learning

import com.belriria.student.model.user.User
import stats.CardStats

/** The profile fetch's result: the user and their learning statistics. */
data class UserWithLearningResults(
    val user: User,
    val learningResults: CardStats,
)
