package com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FlashcardFragmentBinding
import app.exercise.AnswerItem
import app.exercise.args.TrueOrFalsePictureFragmentArgs
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise
import com.bumptech.glide.RequestManager
import imagedescriptor.ImageDescriptorContract
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * True or false about a picture: the statement over the picture's card, true and false to pick
 * from; the lesson's check button checks the pick, whose card and the screen's background then
 * show the verdict. Same layout and view model as what is on the picture.
 */
class TrueOrFalsePictureFragment : BaseFragment() {

    override lateinit var viewModel: ImageDescriptorContract<TrueOrFalsePictureExercise>
    lateinit var lessonViewModel: LessonSharedContract
    lateinit var requestManager: RequestManager

    // Only valid between onCreateView and onDestroyView.
    val binding: FlashcardFragmentBinding
        get() = currentBinding!!

    private var currentBinding: FlashcardFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_descriptor, container, false)
        binding.setCardData(lessonViewModel)
        binding.setListItem(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionButtons.playButton.setOnClickListener { viewModel.onPlaybackButtonClicked() }
        val answers = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { viewModel.setExerciseId(it.id) }, { R.layout.item_answer_card })
        binding.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.answers, answers, false,
            GridLayoutManager(requireContext(), COLUMNS))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = TrueOrFalsePictureFragmentArgs.fromBundle(requireArguments())
        joinLesson(lessonViewModel, viewModel, args.lessonId, args.exerciseId)
        viewLifecycleOwner.lifecycleScope.launch {
            val exercise = viewModel.exercise.filterNotNull().first()
            requestManager.load(exercise.expression.image.url).into(binding.actionButtons.imageView)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private companion object {
        const val COLUMNS = 2
    }
}
