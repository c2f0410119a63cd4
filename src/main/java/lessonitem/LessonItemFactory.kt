/*
 * Turns a lesson item DTO into the app's lesson item model, choosing the model by the DTO's type
 * string. Each branch copies the id and session id and maps answers, questions, media and
 * expressions into model types. Only blanks and pronunciation exercises receive the target
 * language. Fields a branch needs are force-unwrapped, so a DTO missing one throws a
 * NullPointerException, while most absent lists and texts become empty. A type string matching
 * none of the constants throws IllegalArgumentException.
 */
package lessonitem

import answer.PotentialAnswer
import app.chatbot3.LessonItemDto
import app.expression.mapping.toAudio
import app.lesson2.LessonItem
import app.di.factories.ExpressionError
import app.di.factories.MemoryCardContent
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExercise
import com.belriria.student.model.learning.exercise.Image
import com.belriria.student.model.learning.exercise.CalroRelExercise
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise
import com.belriria.student.model.learning.exercise.BlanksExercise
import com.belriria.student.model.learning.exercise.PronunciationExercise
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import com.belriria.student.model.learning.exercise.YouTubeDalsaLixExercise
import app.model.ExerciseType
import app.expression.mapping.toExpression
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import com.belriria.student.model.learning.exercise.ZalroVoExercise

/**
 * Builds the exercise of a lesson item by its type. An item of a type the app does not know
 * fails the lesson's mapping.
 */
class LessonItemFactory {

    /**
     * Matching is exact and case-sensitive string equality, so "Memory" would fall through to the
     * else branch and throw.
     */
    fun create(item: LessonItemDto, targetLanguage: TargetLanguage): LessonItem = when (item.type) {
        MULTIPLE_CHOICE_READING -> MultipleChoiceReadingExercise(
            id = item.id,
            sessionId = item.sessionId,
            questions = item.toQuestions()
        )

        // Unlike the reading variant, this one requires the audio, and a null audio throws here.
        MULTIPLE_CHOICE_LISTENING -> MultipleChoiceListeningExercise(
            id = item.id,
            sessionId = item.sessionId,
            questions = item.toQuestions(),
            audio = item.audio!!.toAudio()
        )

        // Missing instructions become an empty string and missing answers an empty list, so an
        // incomplete item still builds; the audio stays optional.
        ODD_ONE_OUT -> OddOneOutExercise(
            id = item.id,
            sessionId = item.sessionId,
            instructions = item.instructions.orEmpty(),
            audio = item.audio?.toAudio(),
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) }
        )

        // Both the video and its YouTube id are required; the start and end times are passed
        // through as they are.
        YOUTUBE_CHOOSER -> YouTubeChooserExercise(
            id = item.id,
            sessionId = item.sessionId,
            video = item.video!!.let { YouTubeVideo(it.youtubeVideoId!!, it.startTime, it.endTime) },
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) }
        )

        // Each solving-field entry is reduced to its text alone.
        SPELL_THE_WORD -> ZalroVoExercise(
            id = item.id,
            sessionId = item.sessionId,
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) },
            solvingFieldItems = item.solvingField.orEmpty().map { ZalroVoExercise.SolvingFieldItem(it.text) }
        )

        MATCH_THE_PAIRS -> SoldeLioExercise(
            id = item.id,
            sessionId = item.sessionId,
            fixExerciseItems = item.fixedItems.orEmpty().map { SoldeLioExercise.FixItem(it.id, it.text) },
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) }
        )

        DRAG_AND_DROP -> DragAndDropExercise(
            id = item.id,
            sessionId = item.sessionId,
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) },
            audio = item.audio?.toAudio()
        )

        MEMORY -> MemoryExercise(
            id = item.id,
            sessionId = item.sessionId,
            memoryItems = item.memoryItems.orEmpty().map {
                // Any part value other than exactly "first" becomes SECOND_PART; the image and
                // audio stay null when absent.
                MemoryCardContent(it.id, if (it.part == "first") ExpressionError.FIRST_PART else ExpressionError.SECOND_PART, it.text, it.image?.let { image -> Image(image.url) }, it.audio?.toAudio())
            }
        )

        // The image is required, while the instructions and questions default to empty.
        PICTURE_FINDER -> CalroRelExercise(
            id = item.id,
            sessionId = item.sessionId,
            instructions = item.instructions.orEmpty(),
            image = Image(item.image!!.url),
            questions = item.questions.orEmpty().map { CalroRelExercise.Question(it.id, it.question) }
        )

        // Two type strings share one model, and the ExerciseType below records which of them the
        // item came from.
        WHAT_IS_ON_THE_PICTURE, WHAT_IS_ON_THE_PICTURE_TRANSLATE -> ImageDescriptorExercise(
            id = item.id,
            sessionId = item.sessionId,
            type = if (item.type == WHAT_IS_ON_THE_PICTURE) ExerciseType.WHAT_IS_ON_THE_PICTURE else ExerciseType.WHAT_IS_ON_THE_PICTURE_TRANSLATE,
            instructions = item.instructions.orEmpty(),
            expression = item.expression!!.toExpression(false),
            potentialAnswers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) }
        )

        // The DTO's instructions fill the statement, and the expression is required.
        TRUE_OR_FALSE_PICTURE -> TrueOrFalsePictureExercise(
            id = item.id,
            sessionId = item.sessionId,
            statement = item.instructions.orEmpty(),
            expression = item.expression!!.toExpression(false),
            answers = item.answers.orEmpty().map { PotentialAnswer(it.text, it.id) }
        )

        // The instructions become the source text, and the target language is handed on unchanged.
        BLANKS -> BlanksExercise(
            id = item.id,
            sessionId = item.sessionId,
            sourceText = item.instructions.orEmpty(),
            audio = item.audio?.toAudio(),
            targetLanguage = targetLanguage
        )

        // The expression is required, and the target language is handed on unchanged.
        PRONUNCIATION -> PronunciationExercise(
            id = item.id,
            sessionId = item.sessionId,
            expression = item.expression!!.toExpression(false),
            targetLanguage = targetLanguage
        )

        FILL_THE_GAP -> {
            // Maps each gap id to its options. For questions g1 with answers a and b and g2 with
            // answer c, the map is g1 to [a, b] and g2 to [c]; if two questions share an id,
            // associate keeps the later one.
            val gapOptions = item.questions.orEmpty().associate { gap -> gap.id to gap.answers.map { PotentialAnswer(it.text, it.id) } }
            // Copied into a local so that the null check below smart-casts the video for the
            // YouTube branch.
            val video = item.video
            // A video makes it the YouTube variant, and without one the plain variant is built;
            // the audio is required in both.
            if (video != null) {
                // The third argument is passed as null in both variants.
                YouTubeDalsaLixExercise(item.id, item.sessionId, null, item.instructions.orEmpty(), item.text.orEmpty(), gapOptions,
                    item.audio!!.toAudio(), YouTubeVideo(video.youtubeVideoId!!, video.startTime, video.endTime))
            } else {
                BaseDalsaLixExercise(item.id, item.sessionId, null, item.instructions.orEmpty(), item.text.orEmpty(), gapOptions, item.audio!!.toAudio())
            }
        }

        else -> throw IllegalArgumentException("Unknown lesson item type: ${item.type}")
    }

    /**
     * Shared by both multiple-choice types. Missing questions give an empty list, but each
     * question's answers are mapped as they are.
     */
    private fun LessonItemDto.toQuestions() = questions.orEmpty().map { question ->
        SingleChoiceExercise.Question(
            id = question.id,
            question = question.question,
            answers = question.answers.map { PotentialAnswer(it.text, it.id) }
        )
    }

    /**
     * The type strings the DTO carries, which create compares against exactly.
     */
    companion object {
        const val MULTIPLE_CHOICE_READING = "multiple_choice_reading"
        const val MULTIPLE_CHOICE_LISTENING = "multiple_choice_listening"
        const val ODD_ONE_OUT = "odd_one_out"
        const val YOUTUBE_CHOOSER = "youtube_chooser"
        const val SPELL_THE_WORD = "spell_the_word"
        const val MATCH_THE_PAIRS = "match_the_pairs"
        const val DRAG_AND_DROP = "drag_and_drop"
        const val MEMORY = "memory"
        const val PICTURE_FINDER = "picture_finder"
        const val WHAT_IS_ON_THE_PICTURE = "what_is_on_the_picture"
        const val WHAT_IS_ON_THE_PICTURE_TRANSLATE = "what_is_on_the_picture_translate"
        const val TRUE_OR_FALSE_PICTURE = "true_or_false_picture"
        const val BLANKS = "blanks"
        const val FILL_THE_GAP = "fill_the_gap"
        const val PRONUNCIATION = "pronunciation"
    }
}
