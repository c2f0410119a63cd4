/*
 * Converts each LessonType2 to its LessonType, keeping most names but folding AUDIO and VIDEO into
 * AUDIO_VIDEO_LESSON and BONUS into BONUS_LESSON.
 */
package app.dashboard.learn

import app.level.model.LessonType2
import com.belriria.student.model.core.LessonType

/**
 * Converts a [LessonType2] to a [LessonType]
 */
fun LessonType2.toLessonType(): LessonType {
    // The when has no else branch, so every LessonType2 value needs a branch here.
    return when (this) {
        LessonType2.CHAT_BOT -> LessonType.CHAT_BOT
        LessonType2.AI_CHAT_BOT -> LessonType.AI_CHAT_BOT
        LessonType2.EXPRESSION_LEARNER -> LessonType.EXPRESSION_LEARNER
        LessonType2.GRAMMAR -> LessonType.GRAMMAR
        LessonType2.CHECKPOINT -> LessonType.CHECKPOINT
        // AUDIO and VIDEO both map here, so the original type can't be recovered from the result.
        LessonType2.AUDIO -> LessonType.AUDIO_VIDEO_LESSON
        LessonType2.VIDEO -> LessonType.AUDIO_VIDEO_LESSON
        LessonType2.BONUS -> LessonType.BONUS_LESSON
        LessonType2.PRONUNCIATION -> LessonType.PRONUNCIATION
        LessonType2.PA_EXAM_FOR_TOPIC -> LessonType.PA_EXAM_FOR_TOPIC
        LessonType2.PA_EXAM_FOR_LEVEL -> LessonType.PA_EXAM_FOR_LEVEL
    }
}
