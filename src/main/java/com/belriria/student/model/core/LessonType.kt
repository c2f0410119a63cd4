package com.belriria.student.model.core

import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import kotlinx.parcelize.Parcelize
import u6.c_2

@KeepName
@Parcelize
enum class LessonType : Parcelable {
    @c_2(value = "chatbot_goal_group")
    CHAT_BOT,

    @c_2(value = "chatbot_gpt")
    AI_CHAT_BOT,

    @c_2(value = "expression_learner")
    EXPRESSION_LEARNER,

    @c_2(value = "grammar")
    GRAMMAR,

    @c_2(value = "checkpoint")
    CHECKPOINT,

    /**
     * The c_2 string need not match the entry name: WEEKLY is paired with "daily_english".
     */
    @c_2(value = "daily_english")
    WEEKLY,

    @c_2(value = "lesson")
    AUDIO_VIDEO_LESSON,

    @c_2(value = "monster")
    LEVEL_UP,

    @c_2(value = "placement_test")
    PLACEMENT_TEST,

    @c_2(value = "bonus_lesson")
    BONUS_LESSON,

    @c_2(value = "grammar_practice")
    GRAMMAR_PRACTICE,

    @c_2(value = "vocabulary_practice")
    VOCABULARY_PRACTICE,

    @c_2(value = "pronunciation_recognise_lesson")
    PRONUNCIATION,

    @c_2(value = "onboarding_lesson")
    ONBOARDING_LESSON,

    /**
     * Positional argument, the same as writing value = "expression_exercise".
     */
    @c_2("expression_exercise")
    EXPRESSION_EXERCISE,

    /**
     * Both PA_EXAM entries use "exam_" strings: "island" for level, "thematic" for topic.
     */
    @c_2("exam_island")
    PA_EXAM_FOR_LEVEL,

    @c_2("exam_thematic")
    PA_EXAM_FOR_TOPIC;

    override fun describeContents(): Int {
        return 0
    }
}
