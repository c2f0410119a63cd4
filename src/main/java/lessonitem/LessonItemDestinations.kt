/*
 * Maps each lesson item to the pager destination that shows it and builds the bundle that
 * destination receives. destinationOf chooses by runtime type in the order written, so for an item
 * matching several types the first matching branch wins, and an item of no listed type gets null.
 * argumentsOf always puts the lesson id and adds the item's own id only when the item is an
 * Exercise.
 */
package lessonitem

import android.os.Bundle
import app.lesson2.LessonItem
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExercise
import com.belriria.student.model.learning.exercise.CalroRelExercise
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise
import com.belriria.student.model.learning.lesson.LessonContent
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.exercise.PronunciationExercise
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import com.belriria.student.model.learning.exercise.BlanksExercise
import com.belriria.student.model.learning.exercise.ZalroVoExercise

/**
 * Where the lesson's pager (res/navigation/lesson_item_navigation.xml) shows each kind of lesson
 * item, and with which arguments.
 */
object LessonItemDestinations {

    /** The pager's destination for the item; null for a kind no screen shows yet. */
    fun destinationOf(item: LessonItem): Int? = when (item) {
        is MultipleChoiceReadingExercise, is MultipleChoiceListeningExercise -> R.id.singleChoiceFragment
        is OddOneOutExercise -> R.id.oddOneOutFragment
        is SoldeLioExercise -> R.id.soldeLioFragment
        is ZalroVoExercise -> R.id.zalroVoFragment
        is DragAndDropExercise -> R.id.dragAndDropFragment
        is YouTubeChooserExercise -> R.id.youTubeChooserFragment
        is BaseDalsaLixExercise -> R.id.dalsaLixFragment
        is BlanksExercise -> R.id.blanksFragment
        is FlashCards -> R.id.flashCardsPagerFragment
        is MemoryExercise -> R.id.memoryExerciseFragment
        is CalroRelExercise -> R.id.calroRelFragment
        is TrueOrFalsePictureExercise -> R.id.trueOrFalsePictureFragment
        is ImageDescriptorExercise -> R.id.whatIsOnThePictureFragment
        is PronunciationExercise -> R.id.pronunciationFragment
        is LessonContent -> R.id.lessonContentFragment
        else -> null
    }

    /** An exercise's screen gets the lesson's id and its own ("lesson_id", "exercise_id"). */
    fun argumentsOf(lessonId: Long, item: LessonItem): Bundle = Bundle().apply {
        // Put for every item, so each destination can read the lesson id whatever the item's kind.
        putLong("lesson_id", lessonId)
        // An item that is not an Exercise gets no exercise_id key at all rather than a default
        // value, so a screen reading that key must cope with it being absent.
        if (item is Exercise) putLong("exercise_id", item.id)
    }
}
