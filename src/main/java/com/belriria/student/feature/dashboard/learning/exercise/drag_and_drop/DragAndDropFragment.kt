package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentDragAndDropBinding
import app.exercise.AnswerItem
import app.exercise.LetterState
import app.lesson4.LessonSharedContract
import app.seekbar.bindSeekBar
import answer.PotentialAnswer
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import dragdrop.DragAndDropFragmentArgs
import dragdrop.DragAndDropViewModel
import dragdrop.entity.ItemState
import kotlinx.coroutines.flow.map
import lessonitem.joinLesson
import ui.adapter.ViewTypeProvider
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * A drag and drop exercise of the lesson: the sentence heard is built from its words; a tapped
 * word goes to the solving field, a tapped placed word goes back; a long-pressed word is dragged
 * and lands where it is dropped. The lesson's check button
 * checks the sentence and the verdict colours its words.
 */
class DragAndDropFragment : BaseFragment() {

    override lateinit var viewModel: DragAndDropViewModel
    lateinit var sharedViewModel: LessonSharedContract

    private val args by navArgs<DragAndDropFragmentArgs>()

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentDragAndDropBinding
        get() = currentBinding!!

    private var currentBinding: FragmentDragAndDropBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_drag_and_drop, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.audioPlayer.bindSeekBar(viewModel)
        // The placed words, as answer cards of their state; a tap takes one back.
        val placed = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { item -> viewModel.onDragAndDropEvent(LearnAction.NavigateToPromotionError(viewModel.sourceItems.value.indexOfFirst { it.id == item.id })) },
            { R.layout.item_answer_card })
        binding.solvingFieldRecyclerView.bindList(viewLifecycleOwner.lifecycleScope,
            viewModel.sourceItems.map { items -> items.map { AnswerItem(letterStateOf(it.state), PotentialAnswer(it.text, it.id, false)) } },
            placed, false, GridLayoutManager(requireContext(), COLUMNS))
        // The words to place; a used one stays as a gap.
        val words = AdapterConfig<AnswerItem, BindingViewHolder<AnswerItem>>(ViewTypeProvider(),
            { item -> viewModel.onDragAndDropEvent(LearnAction.NavigateToInfo(viewModel.targetItems.value.indexOfFirst { it.id == item.id })) },
            { R.layout.item_answer_card })
        binding.sourceRecyclerView.bindList(viewLifecycleOwner.lifecycleScope,
            viewModel.targetItems.map { answers -> answers.map { AnswerItem(if (it.isSelected) LetterState.TRANSPARENT else LetterState.DEFAULT_WHITE, it) } },
            words, false, GridLayoutManager(requireContext(), COLUMNS))
        // A long-pressed word is dragged, its view going along as the drag's local state.
        val longPress = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = view.setOnLongClickListener { it.startDragAndDrop(null, View.DragShadowBuilder(it), it, 0) }
            override fun onChildViewDetachedFromWindow(view: View) = Unit
        }
        binding.sourceRecyclerView.addOnChildAttachStateChangeListener(longPress)
        binding.solvingFieldRecyclerView.addOnChildAttachStateChangeListener(longPress)
        binding.solvingFieldRecyclerView.setOnDragListener { field, event -> onSolvingFieldDrag(field as RecyclerView, event) }
        return binding.root
    }

    /** The dragged word's list and its position there when the drag started. */
    private var dragged: Pair<View, Int>? = null

    /**
     * A source word's placeholder goes into the solving field while the word is over it, follows
     * the pointer and becomes the word where it is dropped; a placed word moves to the position it
     * is dropped on.
     */
    private fun onSolvingFieldDrag(field: RecyclerView, event: DragEvent): Boolean {
        val word = event.localState as? View ?: return false
        if (event.action == DragEvent.ACTION_DRAG_STARTED) dragged = (word.parent as RecyclerView).let { it to it.getChildAdapterPosition(word) }
        val (list, index) = dragged ?: return false
        val fromSource = list == binding.sourceRecyclerView
        val position = field.findChildViewUnder(event.x, event.y)?.let(field::getChildAdapterPosition)
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> LearnAction.NavigateToShop(index, true).takeIf { fromSource }
            DragEvent.ACTION_DRAG_ENTERED -> LearnAction.Loading(index).takeIf { fromSource }
            DragEvent.ACTION_DRAG_LOCATION -> position?.let { LearnAction.NavigateToLesson(index, it) }.takeIf { fromSource }
            DragEvent.ACTION_DRAG_EXITED -> LearnAction.NavigateToSales.takeIf { fromSource }
            DragEvent.ACTION_DROP -> if (fromSource) LearnAction.NavigateToRendaTo else position?.let { LearnAction.NavigateToProWelcome(index, it) }
            DragEvent.ACTION_DRAG_ENDED -> LearnAction.NavigateToShop(index, false).takeIf { fromSource }
            else -> null
        }?.let(viewModel::onDragAndDropEvent)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinLesson(sharedViewModel, viewModel, args.lessonId, args.exerciseId)
    }

    override fun onResume() {
        super.onResume()
        // The exercise's audio plays while it is shown.
        viewModel.onLessonIdChanged(args.exerciseId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    private fun letterStateOf(state: ItemState): LetterState = when (state) {
        ItemState.PLACEHOLDER -> LetterState.PLACEHOLDER
        ItemState.ITEM -> LetterState.PLACED
        ItemState.CORRECT -> LetterState.CORRECT
        ItemState.INCORRECT -> LetterState.INCORRECT
    }

    private companion object {
        /** Words a row of the solving field and of the words to place holds. */
        const val COLUMNS = 3
    }
}
