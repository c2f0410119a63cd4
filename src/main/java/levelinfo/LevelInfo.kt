package levelinfo

import progression.CurrentIslandInfo

/**
 * The user's place on the current level, as the Learn tab shows it: the lesson to continue with
 * (null once every lesson is done), the stars earned out of the level's total, and whether the
 * next level can be entered yet.
 */
data class LevelInfo(val level: Level) {
    data class Level(
        val number: Int,
        val currentLesson: CurrentLesson,
        val stars: Int,
        val maxStars: Int,
        val isCompleted: Boolean,
        val isNextLevelLocked: Boolean
    )

    data class CurrentLesson(val id: Long?)
}

fun CurrentIslandInfo.toLevelInfo() = LevelInfo(
    LevelInfo.Level(
        number = island.level,
        currentLesson = LevelInfo.CurrentLesson(island.currentLessonId),
        stars = island.stars,
        maxStars = island.maxStars,
        isCompleted = island.isCompleted,
        isNextLevelLocked = island.isNextLevelLocked
    )
)
