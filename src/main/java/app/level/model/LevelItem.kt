/*
 * Defines the closed set of item kinds a level can hold. Every kind overrides id and passes it up
 * to the sealed base, so callers can read id from any LevelItem and match all kinds exhaustively
 * with when.
 */
package app.level.model

sealed class LevelItem(
    open val id: Long,
) {

    data class Topic(
        override val id: Long,
        val title: String,
        val subTitle: String?,
        val levelContentHeaderIcon: LevelContentHeaderIcon,
    ) : LevelItem(id)

    /**
     * AdjacentLevel and BonusLessonsGroup take id last rather than first, so positional
     * construction differs between kinds.
     */
    data class AdjacentLevel(
        val title: String,
        val subTitle: String,
        override val id: Long
    ) : LevelItem(id)

    data class LessonData(
        override val id: Long,
        val title: String,
        val subTitle: String?,
        val lessonType: LessonType2,
    ) : LevelItem(id)

    data class LessonGroup(
        override val id: Long,
        val title: String,
        val subTitle: String,
        val lessonGroupNumber: Int,
        val lessonNumber: Int,
        val leftImage: LessonImage?,
        val rightImage: LessonImage?,
    ) : LevelItem(id)

    data class BonusLessonsGroup(
        val title: String,
        val subTitle: String,
        override val id: Long
    ) : LevelItem(id)
}
