/*
 * Bottom sheet listing conversation speeds from the view model for the chatbot named in the
 * navigation arguments. The chatbot is handed to the view model in onCreate, before getSpeedItems
 * is read in onViewCreated. Row taps go through a listener built for each view holder. The view
 * model's actions are collected through FlowObserver.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import app.databinding.FragmentConversationSpeedBinding
import app.databinding.ItemConversationSpeedBinding
import app.flow.FlowObserver
import app.learning.ui.ClickListener
import app.learning.ui.ConversationSpeedFragmentArgs
import app.learning.ui.ConversationSpeedItem
import app.learning.ui.ConversationSpeedView
import app.learning.ui.SubscribeActionsCoroutine
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * The conversation speed sheet of a chatbot lesson (the lesson menu's chatbot row): the speeds of
 * the chatbot's voice, the chosen one marked; a tap on a row chooses it.
 */
class ConversationSpeedFragment : BaseBottomSheetDialogFragment() {

    private val args: ConversationSpeedFragmentArgs by navArgs()

    override lateinit var viewModel: ConversationSpeedView

    private var currentBinding: FragmentConversationSpeedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, not again when the sheet's view is recreated.
        viewModel.openChatbot(args.chatbot)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = FragmentConversationSpeedBinding.inflate(inflater, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        currentBinding!!.setViewModel(viewModel)
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FlowObserver.observe(this) { SubscribeActionsCoroutine.subscribe(this@ConversationSpeedFragment) }
        // The whole row is clickable; its listener reads the speed from the row's binding.
        currentBinding!!.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.getSpeedItems(), AdapterConfig(SpeedItemDiff(), { parent, layout ->
            BindingViewHolder<ConversationSpeedItem>(parent, layout).also { holder ->
                val binding = holder.binding as ItemConversationSpeedBinding
                // The listener is set once when the holder is created, not on each bind, so one
                // listener serves whichever item the holder later shows.
                binding.itemLayout.setOnClickListener(ClickListener(this, binding, 0))
            }
        }, { R.layout.item_conversation_speed }))
    }

    private class SpeedItemDiff : DiffUtil.ItemCallback<ConversationSpeedItem>() {
        /**
         * Rows with the same id count as the same speed. An item that is no longer equal rebinds
         * its row, so a change in any field redraws it.
         */
        override fun areItemsTheSame(oldItem: ConversationSpeedItem, newItem: ConversationSpeedItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ConversationSpeedItem, newItem: ConversationSpeedItem) = oldItem == newItem
    }
}
