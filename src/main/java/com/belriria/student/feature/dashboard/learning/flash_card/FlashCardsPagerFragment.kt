/*
 * Hosts a ViewPager2 of card fragments for the flash cards item of the lesson held by the shared
 * lesson view model. When the lesson arrives, the view model gets its expressions, and the adapter
 * gets the list the view model then exposes. Page swipes go to selectPage and Next goes to
 * onNextButtonClicked. Audio stops when the screen pauses.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import app.databinding.FlashCardPagerBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The lesson's flash cards: one page per expression of the lesson, Next moves on, and after the
 * last card the favourite marks go back to the lesson (ActionsSubscriber).
 */
class FlashCardsPagerFragment : BaseFragment() {

    override lateinit var viewModel: FlashCardViewModel
    lateinit var sharedViewModel: LessonSharedContract

    // Only valid between onCreateView and onDestroyView.
    val binding: FlashCardPagerBinding
        get() = currentBinding!!

    private var currentBinding: FlashCardPagerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_flash_cards_pager, container, false)
        binding.setFlashCard(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionButton.setOnClickListener { viewModel.onNextButtonClicked() }
        // Each page the pager settles on is reported by position, which is an index into the
        // adapter's list.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.selectPage(position)
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both coroutines run on the view's lifecycle, so they end with the view and cannot reach
        // the binding after onDestroyView clears it.
        viewLifecycleOwner.lifecycleScope.launch { ActionsSubscriber(this@FlashCardsPagerFragment).subscribe() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The lesson's flash cards item holds the expressions the pages show.
            val lesson = sharedViewModel.lesson.filterNotNull().first() as ExerciseLesson
            val flashCards = lesson.lessonItems.filterIsInstance<FlashCards>().first()
            // The instruction is offered only on first creation; after recreation
            // savedInstanceState is non-null, so false is passed.
            viewModel.loadExpressions(flashCards.expressions, savedInstanceState == null)
            // This waits for the first non-empty list, so an empty list leaves the pager without
            // an adapter. The adapter keeps this one list, and later emissions do not change the
            // page count.
            binding.pager.adapter = CardsAdapter(this@FlashCardsPagerFragment, viewModel.expressions.first { it.isNotEmpty() })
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

    // A card fragment per expression, each with its favourite button.
    private class CardsAdapter(fragment: FlashCardsPagerFragment, private val expressions: List<Expression>) : FragmentStateAdapter(fragment) {
        /**
         * Pages are child fragments built by position, each with the favourite button shown.
         */
        override fun createFragment(position: Int): Fragment = FlashCardFragment.newInstance(expressions[position], true)

        override fun getItemCount() = expressions.size
    }
}
