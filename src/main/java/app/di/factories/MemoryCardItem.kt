package app.di.factories

import com.belriria.student.R
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Image

/** Which half of a pair a memory card holds: the expression or what matches it (translation, picture). */
enum class ExpressionError { FIRST_PART, SECOND_PART }

/** One card of the memory exercise; the two cards of a pair share the id. */
data class MemoryCardContent(
    val id: Long,
    val part: ExpressionError,
    val text: String?,
    val image: Image?,
    val audio: Audio?,
)

/** A card as the board shows it. */
data class MemoryCardItem(val content: MemoryCardContent, val state: State) {
    val id: Long get() = content.id

    /** The card's look in each state: text colour, and the mask over a picture or a text card. */
    enum class State(val textColorRes: Int, val maskResForImage: Int?, val maskResForText: Int?) {
        IDLE_FIRST_PART(R.color.colorTextPrimary, null, null),
        IDLE_SECOND_PART(R.color.colorTextPrimary, null, null),
        SELECTED(R.color.answer_selected_text, R.drawable.mask_memory_card_selected, R.drawable.mask_memory_card_selected),
        CORRECT(R.color.answer_correct_background, R.drawable.mask_memory_card_correct, R.drawable.mask_memory_card_correct),
        INCORRECT(R.color.answer_incorrect_background, R.drawable.mask_memory_card_incorrect, R.drawable.mask_memory_card_incorrect),
        PLACEHOLDER(R.color.transparent, R.drawable.mask_memory_card_found, R.drawable.mask_memory_card_found),
    }
}

enum class AnimationType { CORRECT_ANIMATION, INCORRECT_ANIMATION }

/** Whether a card's animation waits to be run by the screen or runs already. */
enum class StreakCountDown { PENDING, STARTED }

/** The animation a card of a judged pair plays before it is found (right) or turned back (wrong). */
data class LearnAction(val position: Int, val type: AnimationType, val status: StreakCountDown = StreakCountDown.PENDING)
