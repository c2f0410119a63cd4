package app.zalrovo

import app.exercise.AnswerItem
import com.belriria.student.model.learning.exercise.ZalroVoExercise
import evaluation.CheckResult
import exercise.common.ApiManager
import kotlinx.coroutines.flow.StateFlow

/** Spell the word: the letters to place, the word with its gaps, and the word as answered. */
interface ZalroVoViewModel : ApiManager<ZalroVoExercise, CheckResult> {
    val userAnswerFlow: StateFlow<AnswerItem>

    val lettersFlow: StateFlow<List<AnswerItem>>

    val wordFlow: StateFlow<List<AnswerItem>>

    /** Places the letter in the selected gap. */
    fun onLetterClicked(letterId: Long)

    /** A filled gap gives its letter back and becomes the selected one. */
    fun onSolvingFieldItemClicked(index: Int)
}
