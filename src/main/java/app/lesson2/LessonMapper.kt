/*
 * Converts a lesson DTO into the app's lesson models, choosing the result by lesson type. Chatbot
 * and AI chatbot lessons become a ChatbotConfig with a resolved chatbot, a speech recognition mode
 * and optional pre-lesson content. Every other type becomes an ExerciseLesson whose items are
 * built in a fixed order. The private buildLessonContent turns user data and media assets into the
 * one LessonContent used by both paths. toLessonIntroArgs reads a mapped Lesson back into the
 * arguments for the lesson intro. A missing required chatbot field or an unknown voice id throws
 * instead of producing a partial lesson.
 */
package app.lesson2

import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotVoice
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.learning.lesson.LessonContent
import com.belriria.student.model.learning.lesson.LessonIntroArgs
import com.belriria.student.model.learning.lesson.toUserItem
import app.expression.mapping.ExpressionMapper
import app.lesson3.AiChatbotMode
import lessonitem.ContentType
import lessonitem.LessonItemFactory
import lessoncontent.InstructionType
import lessoncontent.LessonContentKind
import app.chatbot3.LessonContentDto
import dto.StreakMapper

private const val SR_PROVIDER_ASSEMBLY_AI = "assembly_ai"

fun LessonContentDto.toLesson(
    targetLanguage: TargetLanguage,
    lessonItemFactory: LessonItemFactory
): Lesson {
    // The streak stays null when the DTO has no streak history, so both result types accept a
    // missing streak.
    val streak = this.streakHistory?.let { StreakMapper.toEarnedStreak(it) }

    // A missing flag counts as not free; isOptional below defaults to false the same way.
    val isFree = this.isFree ?: false

    // Only the two chatbot types build a ChatbotConfig; every other LessonType falls through to an
    // ExerciseLesson.
    when (type) {
        LessonType.CHAT_BOT, LessonType.AI_CHAT_BOT -> {

            val chatbot = when (type) {
                LessonType.CHAT_BOT -> {
                    // Standard chatbot lessons need both the chatbot block and a level, and fail
                    // fast with IllegalArgumentException when either is absent.
                    val chatbot = this.chatbot
                        ?: throw IllegalArgumentException("Chatbot data is required for Chatbot lessons")
                    val level = this.level
                        ?: throw IllegalArgumentException("Level cannot be null for Chatbot lessons")
                    // first throws NoSuchElementException when no ChatbotVoice has this id, so the
                    // DTO voice must match a known entry.
                    val chatbotVoice = ChatbotVoice.entries.first { it.id == chatbot.voice }
                    // Goal ids come from list position, starting at 1, so goals [a, b] get ids 1
                    // and 2 whatever the DTO order holds.
                    val goals = chatbot.goals.mapIndexed { index, it ->
                        ChatbotGoal(
                            id = index + 1,
                            tag = it.tag,
                            name = it.name,
                            isReached = it.isReached
                        )
                    }

                    StandardChatbot(
                        id = chatbot.id,
                        name = chatbot.name,
                        partnerImageUri = chatbot.partnerImageUri,
                        voice = chatbotVoice,
                        pitch = chatbot.pitch,
                        languageCode = chatbot.languageCode,
                        targetLanguage = targetLanguage,
                        level = level,
                        isExpressionLesson = chatbot.solvedTeachBotExpressionTest,
                        endpoint = chatbot.endpoint,
                        partner = chatbot.partner,
                        gender = timestamp,
                        goals = goals,
                        vocabularyLessonId = chatbot.vocabularyLessonId
                    )
                }

                LessonType.AI_CHAT_BOT -> {
                    // AI chatbot lessons read the separate chatbotGpt block instead of chatbot.
                    val chatbot = this.chatbotGpt
                        ?: throw IllegalArgumentException("ChatbotGpt data is required for AI Chatbot lessons")
                    val level = this.level
                        ?: throw IllegalArgumentException("Level cannot be null for Chatbot lessons")
                    val chatbotVoice = ChatbotVoice.entries.first { it.id == chatbot.voiceId }
                    // level comes from the chatbot's own data, while userLevel carries the lesson
                    // level checked above.
                    AiChatbot(
                        id = chatbot.id,
                        endpoint = chatbot.endpoint,
                        level = chatbot.level,
                        name = chatbot.name,
                        partner = chatbot.partner,
                        targetLanguage = targetLanguage,
                        voice = chatbotVoice,
                        userLevel = level,
                        partnerImageUri = chatbot.partnerImageUri,
                        pitch = chatbot.pitch,
                        mode = AiChatbotMode.fromString(chatbot.mode)
                    )
                }

                else -> {
                    throw IllegalArgumentException("Invalid lesson type for chatbot: $type")
                }
            }

            // Expressions are only passed on for AI chatbot lessons
            val expressions = this.expressions?.map {
                ExpressionMapper.toExpression(it, false)
            }?.takeIf { type == LessonType.AI_CHAT_BOT }

            // Only the exact value "assembly_ai" selects the streaming engine; a null or any other
            // provider falls back to the Android engine.
            val srMode = if (srProvider == SR_PROVIDER_ASSEMBLY_AI) {
                SrMode.USE_ASSEMBLY_AI_STREAMING_ENGINE
            } else {
                SrMode.USE_ANDROID_ENGINE
            }

            // preLesson is null when the DTO has neither user data nor assets.
            return ChatbotConfig(
                id = id,
                title = title,
                code = code,
                targetLanguage = targetLanguage,
                isFree = isFree,
                subtitle = subtitle,
                type = type,
                sessionId = sessionId,
                streak = streak,
                chatbot = chatbot,
                expressions = expressions,
                preLesson = this.buildLessonContent(),
                srMode = srMode
            )
        }

        else -> {
            // Items keep this order: flash cards, then pre-items, then the main lesson content,
            // then post-items.
            val items = buildList {
                // A null or empty expression list adds no FlashCards item, and all expressions
                // otherwise go into a single FlashCards entry.
                expressions?.takeIf { it.isNotEmpty() }?.let {
                    val expressionList = it.map { expression ->
                        ExpressionMapper.toExpression(expression, false)
                    }
                    add(FlashCards(expressionList))
                }
                // Each pre-item and post-item goes through lessonItemFactory with the same target
                // language.
                preItems?.let {
                    addAll(it.map { item -> lessonItemFactory.create(item, targetLanguage) })
                }

                buildLessonContent()?.let { add(it) }

                postItems?.let {
                    addAll(it.map { item -> lessonItemFactory.create(item, targetLanguage) })
                }
            }

            return ExerciseLesson(
                id = id,
                title = title,
                code = code,
                targetLanguage = targetLanguage,
                type = type,
                isFree = isFree,
                isOptional = isOptional ?: false,
                subtitle = subtitle,
                sessionId = sessionId,
                streak = streak,
                lessonItems = items
            )
        }
    }
}

/**
 * Builds the main lesson content from user data and the first audio and video assets, or returns
 * null when there is nothing to show.
 */
private fun LessonContentDto.buildLessonContent(): LessonContent? {
    // Content is still built when assets exist but hold no audio or video, and it then falls back
    // to TEXT instruction.
    if (this.userData == null && this.assets.isNullOrEmpty()) return null

    // Only the first audio asset is used; any later ones are ignored.
    val audio = assets?.firstOrNull { it.type == ContentType.AUDIO }?.let { Audio(it.url) }

    // A video asset must carry a youtubeVideoId, because the !! throws on null.
    val video = assets
        ?.firstOrNull { it.type == ContentType.VIDEO }
        ?.let { a ->
            YouTubeVideo(videoId = a.youtubeVideoId!!, startTime = a.startTime, endTime = a.endTime)
        }

    // With no userData, the userData list is empty and extraItems is null.
    val lessonContent = LessonContent(
        userData = this.userData?.items.orEmpty().map { it.toUserItem() },
        extraItems = this.userData?.extraItems?.map { it.toUserItem() },
        instructionType = when {
            // Video wins over audio, so a lesson with both assets gets VIDEO instruction.
            video != null -> InstructionType.VIDEO
            audio != null -> InstructionType.AUDIO
            else -> InstructionType.TEXT
        },
        video = video,
        audio = audio,
        lessonContentKind = when (this.type) {
            // Only the two grammar types get GRAMMAR content; every other type, including the
            // chatbot types, gets VIDEO_AUDIO.
            LessonType.GRAMMAR_PRACTICE, LessonType.GRAMMAR -> LessonContentKind.GRAMMAR
            else -> LessonContentKind.VIDEO_AUDIO
        }
    )

    return lessonContent
}

/**
 * Gathers the fields the lesson intro needs from an already mapped Lesson.
 */
fun Lesson.toLessonIntroArgs(): LessonIntroArgs {
    // lessonMainContent is filled only for an ExerciseLesson and is null for any other Lesson.
    return LessonIntroArgs(
        type = this.type,
        targetLanguage = this.targetLanguage,
        lessonMainContent = (this as? ExerciseLesson)?.lessonContent,
        hasVideo = this.hasVideo,
        isExpressionLesson = this.isChatbotExpressionLearner
    )
}
