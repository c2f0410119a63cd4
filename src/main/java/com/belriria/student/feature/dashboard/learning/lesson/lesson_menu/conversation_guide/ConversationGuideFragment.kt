/*
 * Shows the conversation guide for the chatbot passed in through navigation arguments. onCreate
 * gives that chatbot to the view model before any view is built. The inflated binding receives the
 * view model for data binding. onViewCreated then subscribes to view model actions and binds
 * guideItems to the list, using the item_conversation_guide layout and no custom holder factory.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import comparators.ConversationGuideItemComparator
import conversation.guide.ConversationGuideFragmentArgs
import conversation.guide.ConversationGuideViewModel
import conversation.guide.SubscribeToActionsLambda
import app.databinding.ChatbotFragmentBindingBase
import app.flow.FlowObserver
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import com.belriria.student.R

class ConversationGuideFragment : BaseBottomSheetDialogFragment() {

    private val args: ConversationGuideFragmentArgs by navArgs()

    override lateinit var viewModel: ConversationGuideViewModel

    private var currentBinding: ChatbotFragmentBindingBase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs each time the fragment is created, including recreation, so the view model always
        // gets the current argument.
        viewModel.setChatbot(args.chatbot)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = ChatbotFragmentBindingBase.inflate(inflater, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        // Layout expressions read the view model directly, so they need this assignment before the
        // first binding pass.
        currentBinding!!.viewModel = viewModel
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation is tied to this fragment, and the lambda starts the action subscription for
        // it.
        FlowObserver.observe(this) { SubscribeToActionsLambda(this@ConversationGuideFragment)() }
        // Passing null for the holder factory leaves row creation to the adapter's default, with
        // every row using item_conversation_guide.
        currentBinding!!.recyclerView.bindList(viewLifecycleOwner.lifecycleScope, viewModel.guideItems, AdapterConfig(ConversationGuideItemComparator(), null) { R.layout.item_conversation_guide })
    }
}
