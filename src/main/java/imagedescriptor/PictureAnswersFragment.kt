package imagedescriptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FlashcardFragmentBinding
import app.exercise.AnswerItem
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A picture exercise on fragment_image_descriptor: the expression's card with its picture and
 * answers to pick from; the lesson's check button checks the picked answer, whose card and the
 * screen's background then show the verdict. Each screen hands over the lesson's and the
 * exercise's view models (their injectors set them under different names) and its ids.
 */
abstract class PictureAnswersFragment<E : ImageDescriptorExercise> : BaseFragment() {

    protected abstract val lessonContract: LessonSharedContract
    protected abstract val exerciseContract: ImageDescriptorContract<E>

    /** The lesson's and the exercise's ids, from the screen's arguments. */
    protected abstract fun lessonAndExerciseIds(): Pair<Long, Long>

    lateinit var requestManager: RequestManager

    // Only valid between onCreateView and onDestroyView.
    val binding: FlashcardFragmentBinding
        get() = currentBinding!!

    private var currentBinding: FlashcardFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_descriptor, container, false)
        binding.setCardData(lessonContract)
        binding.setListItem(exerciseContract)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionButtons.playButton.setOnClickListener { exerciseContract.onPlaybackButtonClicked() }
        val answers = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { exerciseContract.setExerciseId(it.id) }, { R.layout.item_answer_card })
        binding.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, exerciseContract.answers, answers, false,
            GridLayoutManager(requireContext(), COLUMNS))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (lessonId, exerciseId) = lessonAndExerciseIds()
        joinLesson(lessonContract, exerciseContract, lessonId, exerciseId)
        viewLifecycleOwner.lifecycleScope.launch {
            val exercise = exerciseContract.exercise.filterNotNull().first()
            requestManager.load(exercise.expression.image.url).into(binding.actionButtons.imageView)
        }
    }

    override fun onPause() {
        super.onPause()
        exerciseContract.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private companion object {
        const val COLUMNS = 2
    }
}
