package progress

import com.belriria.student.model.user.LevelNameDetails

/**
 * Stars earned on a level out of its total; the last two are not sent by the level list.
 */
data class ProgressInfo(
    val completed: Int,
    val total: Int,
    val isCompleted: Boolean,
    val lastLessonId: Long?
)

/**
 * One level of the level chooser: its names, the user's stars on it and whether it is open yet.
 */
data class LevelProgression(
    val id: Long,
    val name: String,
    val description: String?,
    val progress: ProgressInfo,
    val details: LevelNameDetails,
    val isLocked: Boolean
) {
    val level: Int get() = details.level
    val isUnlocked: Boolean get() = !isLocked
    val stars: Int get() = progress.completed
}

/**
 * The levels of the learned language, in the server's order.
 */
data class LevelProgressions(val levels: List<LevelProgression>) : List<LevelProgression> by levels
