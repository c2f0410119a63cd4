package app.level.model

import com.google.gson.annotations.SerializedName

/**
 * Lesson types as the level and assignment lists send them; AUDIO and VIDEO are told apart here,
 * while LessonType joins them.
 */
enum class LessonType2 {
    @SerializedName("chatbot_goal_group")
    CHAT_BOT,

    @SerializedName("chatbot_gpt")
    AI_CHAT_BOT,

    @SerializedName("expression_learner")
    EXPRESSION_LEARNER,

    @SerializedName("grammar")
    GRAMMAR,

    @SerializedName("checkpoint")
    CHECKPOINT,

    @SerializedName("audio")
    AUDIO,

    @SerializedName("video")
    VIDEO,

    @SerializedName("bonus_lesson")
    BONUS,

    @SerializedName("pronunciation_recognise_lesson")
    PRONUNCIATION,

    @SerializedName("exam_thematic")
    PA_EXAM_FOR_TOPIC,

    @SerializedName("exam_island")
    PA_EXAM_FOR_LEVEL
}
