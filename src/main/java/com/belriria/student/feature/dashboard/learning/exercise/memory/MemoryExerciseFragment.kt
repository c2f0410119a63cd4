package com.belriria.student.feature.dashboard.learning.exercise.memory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.animation.AnimationActions
import app.databinding.FragmentMemoryExerciseBinding
import app.di.factories.AnimationType
import app.di.factories.LessonItem
import app.di.factories.MemoryCardItem
import app.di.factories.MemoryExerciseListenerAction
import app.di.factories.MemoryExerciseViewModel
import app.di.factories.StreakCountDown
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lessonitem.joinLesson
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A memory exercise of the lesson: a tapped card turns, two turned cards are a pair or not (each
 * card plays its right or wrong animation), found pairs leave the board; when every pair is found
 * the board is checked and the solved pairs are listed.
 */
class MemoryExerciseFragment : BaseFragment() {

    override lateinit var viewModel: MemoryExerciseViewModel
    lateinit var sharedViewModel: LessonSharedContract
    lateinit var animationRunner: AnimationActions
    lateinit var requestManager: RequestManager

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentMemoryExerciseBinding
        get() = currentBinding!!

    private var currentBinding: FragmentMemoryExerciseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_memory_exercise, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        val cards = AdapterConfig<MemoryCardItem, BindingViewHolder<MemoryCardItem>>(SameItem(),
            // Found by its content: a tap may come while the list still shows the card's former state.
            { viewModel.selectCard(viewModel.memoryCards.value.indexOfFirst { card -> card.content == it.content }) }, { R.layout.item_memory_card })
        binding.cardsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.memoryCards, cards, false,
            GridLayoutManager(requireContext(), COLUMNS))
        val solutions = AdapterConfig<LessonItem, BindingViewHolder<LessonItem>>(SameItem(), null,
            { if (it.imageUrl != null) R.layout.item_memory_image_solution else R.layout.item_memory_translate_solution })
        binding.solutionsRecyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.solutionItems, solutions)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, requireArguments().getLong("lesson_id"), requireArguments().getLong("exercise_id"))
        // Each judged pair's cards play their animation once; its end finds the pair or turns the cards back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cardAnimationsByPosition.collect { animations ->
                animations.values.filter { it.status == StreakCountDown.PENDING }.forEach { animation ->
                    viewModel.markAnimationStarted(animation)
                    launch {
                        launch { viewModel.vibrateAfterDelay(animation.type == AnimationType.CORRECT_ANIMATION) }
                        delay(ANIMATION_MILLIS)
                        MemoryExerciseListenerAction(this@MemoryExerciseFragment, animation).invoke()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private class SameItem<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }

    private companion object {
        const val COLUMNS = 3
        /** How long a judged pair's cards show their verdict. */
        const val ANIMATION_MILLIS = 600L
    }
}
