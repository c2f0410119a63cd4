/*
 * Fixed catalogue of lessons, each pairing a numeric lesson id with a readable label through
 * TypedLessonId. Being an enum, each constant is a singleton that can also be passed through a
 * Parcel.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import common.TypedLessonId
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DebugLesson(
    override val id: Long,
    override val typeName: String
) : TypedLessonId, Parcelable {
    EXERCISE_LESSON(id = 1L, typeName = "Exercise lesson"),
    CHAT_BOT(id = 16705L, typeName = "Chatbot [EN]"),
    /**
     * Shares id 119821L with CHATBOT_DE_0, so matching entries by id alone cannot tell these two
     * apart.
     */
    CHAT_BOT_DE(id = 119821L, typeName = "Chatbot [DE]"),
    EXAM_ALL_IN_ONE(id = 121479L, typeName = "Minden egyben vizsgafelkészítő"),
    WEEKLY_LESSON(id = 119883L, typeName = "Weekly lesson"),
    MULTIPLE_CHOICE(id = 150199L, typeName = "Multiple choice"),
    FILL_THE_GAP_SHARED_READING(id = 150197L, typeName = "Fill the gap shared (reading) lesson"),
    FILL_THE_GAP_SHARED_GRAMMAR(id = 150209L, typeName = "Fill the gap shared (grammar) lesson"),
    CHATBOT_EN_1(id = 15791L, typeName = "Chatbot EN level 1"),
    CHATBOT_EN_9(id = 16833L, typeName = "Chatbot EN level 9"),
    /**
     * Same id as CHAT_BOT_DE; only the constant and its typeName differ.
     */
    CHATBOT_DE_0(id = 119821L, typeName = "Chatbot DE level 0"),
    CHATBOT_DE_2(id = 117257L, typeName = "Chatbot DE level 2");

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object
}
