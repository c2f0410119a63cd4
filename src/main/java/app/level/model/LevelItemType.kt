package app.level.model

import com.google.gson.annotations.SerializedName

/**
 * Kinds of rows in a level's content list (1/contents/rex_thematics/level/{level}).
 */
enum class LevelItemType {
    @SerializedName("topic")
    TOPIC,

    @SerializedName("lesson_group")
    LESSON_GROUP,

    @SerializedName("lesson")
    LESSON,

    @SerializedName("bonus")
    BONUS,

    @SerializedName("adjacent_level")
    ADJACENT_LEVEL
}
