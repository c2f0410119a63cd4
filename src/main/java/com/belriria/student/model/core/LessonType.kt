/*
 * Lesson categories that Gson maps to server-side string keys through SerializedName, in both
 * directions. For example, JSON "grammar" reads as GRAMMAR, and writing GRAMMAR emits "grammar".
 * The enum can also be passed through a Parcel.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * KeepName preserves the class and member names, which the string-based enum mapping depends on.
 */
@KeepName
@Parcelize
enum class LessonType : Parcelable {
    @SerializedName(value = "chatbot_goal_group")
    CHAT_BOT,

    /**
     * Kept separate from CHAT_BOT, which maps to "chatbot_goal_group".
     */
    @SerializedName(value = "chatbot_gpt")
    AI_CHAT_BOT,

    @SerializedName(value = "expression_learner")
    EXPRESSION_LEARNER,

    @SerializedName(value = "grammar")
    GRAMMAR,

    @SerializedName(value = "checkpoint")
    CHECKPOINT,

    /**
     * The SerializedName string need not match the entry name: WEEKLY is paired with "daily_english".
     */
    @SerializedName(value = "daily_english")
    WEEKLY,

    @SerializedName(value = "lesson")
    AUDIO_VIDEO_LESSON,

    /**
     * LEVEL_UP reads from and writes "monster"; renaming the constant leaves the JSON key
     * unchanged.
     */
    @SerializedName(value = "monster")
    LEVEL_UP,

    @SerializedName(value = "placement_test")
    PLACEMENT_TEST,

    @SerializedName(value = "bonus_lesson")
    BONUS_LESSON,

    @SerializedName(value = "grammar_practice")
    GRAMMAR_PRACTICE,

    @SerializedName(value = "vocabulary_practice")
    VOCABULARY_PRACTICE,

    /**
     * The key is "pronunciation_recognise_lesson", not "pronunciation".
     */
    @SerializedName(value = "pronunciation_recognise_lesson")
    PRONUNCIATION,

    @SerializedName(value = "onboarding_lesson")
    ONBOARDING_LESSON,

    /**
     * The positional argument here is the same value parameter used elsewhere with value =.
     */
    @SerializedName("expression_exercise")
    EXPRESSION_EXERCISE,

    /**
     * The PA exam keys follow a different pattern from the constant names: "exam_island" for a
     * level and "exam_thematic" for a topic.
     */
    @SerializedName("exam_island")
    PA_EXAM_FOR_LEVEL,

    @SerializedName("exam_thematic")
    PA_EXAM_FOR_TOPIC;

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
