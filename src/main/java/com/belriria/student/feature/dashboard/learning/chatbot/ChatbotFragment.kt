package com.belriria.student.feature.dashboard.learning.chatbot

import app.ui.callbacks.FragmentClickListener
import adapters.HelpItemBinder
import adapters.MessageLayoutSelector
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationActions
import avatarscroll.StickyChatbotAvatarScrollListener
import balloons.lazyBalloon
import chatbotpanels.HelpButtonClickListener
import chatbotpanels.TranslationsTooltipFactory
import app.chatbot.AvatarStateCoroutine
import chatbotui.ChatItem
import app.chatbot.ChatScrollObserver
import app.chatbot.ChatbotItemFactory
import app.chatbot.ChatbotLifecycleObserver
import chatbotui.ChatbotResultListener
import app.chatbot.ChatbotTouchListener
import app.chatbot.ConversationPhase
import app.chatbot.HelpButtonVisibilityCoroutine
import chatbotui.HelpContainerTransitionListener
import chatbotui.HelpHeaderTouchListener
import app.chatbot.InputVisibilitySubscription
import app.chatbot.KeyboardStateSubscription
import app.chatbot.LessonSubscription
import chatbotui.MessageItemBinder
import chatbotui.MessageViewFactory
import app.chatbot.ReachedMilestoneItem
import chatbotui.RemoveLifecycleObserverAction
import chatbotui.SpeechLessonSubscription
import app.chatbot.UserMessageItem
import app.choicedialog.ChoiceActionHandler
import choicedialog.onChoiceDialogResult
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.skydoves.balloon.Balloon
import com.belriria.student.architecture.base.BaseFragment
import correction.LanguageCorrectionResultListener
import databinding.ChatbotBinding
import databinding.ImageWithShimmerBinding
import time.DateTimeProvider
import decoration.LinearSpaceDecoration
import expressionspanel.ExpressionsTooltipFactory
import helpitems.HelpLayoutSelector
import imageloading.loadImageWithShimmer
import insets.WindowInsetsListener
import javax.inject.Inject
import lesson.ui.KeyboardControl
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.lesson2.ChatbotConfig
import lifecycleext.doOnDestroy
import ui.recyclerview.AdapterConfig
import listadapter.bindList
import listadapter.replaceItemDecorations
import listener.LongPressListener
import longtap.LongTapAction
import messagetooltip.LongTapTooltipFactory
import placeholders.AvatarPlaceholder
import recordbutton.RecordButtonAction
import restartdialog.RestartConversationListener
import app.lesson4.LessonSharedContract
import specialcharacters.bindSpecialCharacters
import app.speechinput.SpeechInputView
import viewlifecycle.LifecycleBlockRunner
import viewlifecycle.launchOnView

class ChatbotFragment : BaseFragment<ChatbotViewModel>() {

    private var currentBinding: ChatbotBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    val binding: ChatbotBinding get() = currentBinding!!
    private var helpFallbackOpeningIsRunning = false

    @Inject
    override lateinit var viewModel: ChatbotViewModel

    private var longTapTooltipJob: Job? = null

    @Inject
    lateinit var sharedViewModel: LessonSharedContract

    @Inject
    lateinit var requestManager: RequestManager

    lateinit var speechInput: SpeechInputView

    @Inject
    lateinit var animationRunner: AnimationActions

    @Inject
    lateinit var keyboardControl: KeyboardControl

    @Inject
    lateinit var dateTimeProvider: DateTimeProvider

    @Inject
    lateinit var stickyChatbotAvatarScrollListener: StickyChatbotAvatarScrollListener

    val aiChatbotExpressionsPanelTooltip: Balloon by lazyBalloon(this, ExpressionsTooltipFactory(1))

    val aiChatbotTranslationsTooltip: Balloon by lazyBalloon(this, TranslationsTooltipFactory(this, 1))

    val longTapTooltip: Balloon by lazyBalloon(this, LongTapTooltipFactory(2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result listeners are set in onCreate, once per fragment instance rather than per view.
        // The keys must match the ones the sending dialogs use.
        setFragmentResultListener("MicrophonePermissionDialogFragmentRequestKey", ChatbotResultListener(0, this))

        setFragmentResultListener("restart_conversation", RestartConversationListener(this, 2))

        onChoiceDialogResult(ChoiceActionHandler(this, 4))

        setFragmentResultListener(
            "LANGUAGE_CORRECTION_REQUEST_KEY",
            LanguageCorrectionResultListener(viewModel::onLanguageCorrectionResult, 4)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        currentBinding = ChatbotBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner

            it.inputBar.setParentLayout(it.parentLayout)
        }

        // The key must match the one written in onSaveInstanceState. Progress is restored before
        // the view is returned.
        if (savedInstanceState != null) {
            val progress = savedInstanceState.getFloat("HELP_CONTAINER_MOTION_PROGRESS")
            binding.helpContainer.progress = progress
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Adapters are detached while the binding still exists. After currentBinding is cleared,
        // the binding getter throws.
        binding.messageRecyclerView.adapter = null
        binding.inputBar.specialCharacters.adapter = null
        binding.accordionRecyclerView.adapter = null
        stickyChatbotAvatarScrollListener.clear()
        currentBinding = null
    }

    override fun onPause() {
        super.onPause()

        sharedViewModel.hideAll()
    }

    override fun onResume() {
        super.onResume()

        // Lesson start is shown on every resume except during the tutorial phase. onPause hides
        // everything again.
        if (viewModel.uiState2.value != ConversationPhase.TUTORIAL) {
            sharedViewModel.showLessonStart()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putFloat("HELP_CONTAINER_MOTION_PROGRESS", binding.helpContainer.progress)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel.prepareForChatbot()

        val speechLessonSubscription = SpeechLessonSubscription(this, null)
        viewLifecycleOwner.lifecycleScope.launch(
            block = LifecycleBlockRunner(this, speechLessonSubscription, null)
        )

        launchOnView(ChatEventsCollector(this, null))
        launchOnView(HelpButtonVisibilityCoroutine(this, null))
        launchOnView(ChatUiCollector(this, null))
        launchOnView(AvatarStateCoroutine(this, null))

        val lifecycleObserver = ChatbotLifecycleObserver(this)
        // The back stack entry must exist here, or `!!` throws. Its lifecycle outlives the view,
        // so the observer is removed on view destroy to avoid adding one more each time the view
        // is recreated.
        val backStackEntry = findNavController().currentBackStackEntry!!
        backStackEntry.lifecycle.addObserver(lifecycleObserver)
        viewLifecycleOwner.doOnDestroy(RemoveLifecycleObserverAction(backStackEntry, lifecycleObserver))

        launchOnView(InputVisibilitySubscription(this, null))
        launchOnView(LessonSubscription(this, null))
        launchOnView(KeyboardStateSubscription(this, null))

        val recordButton: View = binding.inputBar.recordButton
        val action = RecordButtonAction(this, 5)
        val onLongTap = LongTapAction(this, 6)
        recordButton.setOnLongClickListener(LongPressListener(onLongTap))
        recordButton.setOnTouchListener(ChatbotTouchListener(action, 1))

        // The list handles the touch itself only when the help container does not consume it.
        binding.messageRecyclerView.setOnTouchListener { _, event ->
            binding.helpContainer.onTouchEvent(event)
        }

        // All four values are set to the same 400 ms.
        binding.messageRecyclerView.itemAnimator = ChatbotItemFactory(this).apply {
            r(400L)
            v(400L)
            s(400L)
            u(400L)
        }

        val messageRecyclerView = binding.messageRecyclerView
        val messageAdapter = AdapterConfig(
            messagesDiffCallback,
            MessageItemBinder(0, this, messageRecyclerView),
            MessageLayoutSelector(2)
        )
        // The observer is registered before the list is bound, so it sees changes from the first
        // submitted list onward.
        messageAdapter.registerAdapterDataObserver(ChatScrollObserver(messageRecyclerView, this))
        messageRecyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.messages,
            messageAdapter,
            true,
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,
                /* reverseLayout = */ false).apply {
                F1(true)
            }
        )
        messageRecyclerView.replaceItemDecorations(LinearSpaceDecoration(1, 4))

        val helpRecyclerView = binding.helpRecyclerView
        val helpAdapter = AdapterConfig(
            helpItemDiffCallback,
            HelpItemBinder(this, 3),
            HelpLayoutSelector(3)
        )
        helpRecyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.helpItems,
            helpAdapter,
            layoutManager = LinearLayoutManager(helpRecyclerView.context, RecyclerView.HORIZONTAL, false)
        )
        helpRecyclerView.replaceItemDecorations(LinearSpaceDecoration(0, 4))
        helpRecyclerView.itemAnimator = null

        // Vertical drags on the help list are forwarded to the help container, horizontal ones stay with the list.
        var startX = 0f
        var startY = 0f
        var isVerticalDrag: Boolean? = null
        binding.helpRecyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    binding.helpContainer.onTouchEvent(event)
                }
                MotionEvent.ACTION_UP -> {
                    isVerticalDrag = null
                    binding.helpContainer.onTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.x - startX
                    val deltaY = event.y - startY
                    if (deltaY != 0f || deltaX != 0f) {
                        // A move counts as vertical when |dy| × 1.25 > |dx|, so slightly diagonal
                        // drags still go to the container. For example, dx = 10 and dy = 9 gives
                        // 11.25 > 10, which is vertical. The first move that passes or fails this
                        // test fixes the direction until ACTION_UP resets it.
                        if (abs(deltaY * 1.25) > abs(deltaX)) {
                            if (isVerticalDrag == null) {
                                isVerticalDrag = true
                            }
                            if (isVerticalDrag == true) {
                                binding.helpContainer.onTouchEvent(event)
                            }
                        } else if (isVerticalDrag == null) {
                            isVerticalDrag = false
                        }
                    }
                }
            }
            // Returning false lets the list handle every event as well, so horizontal scrolling
            // keeps working while vertical drags also move the container.
            false
        }

        binding.helpHeader.setOnTouchListener(HelpHeaderTouchListener(this))

        bindSpecialCharacters(
            binding.inputBar.specialCharacters,
            viewLifecycleOwner.lifecycleScope,
            viewModel.specialCharacters,
            binding.inputBar.textInput
        )

        binding.helpButton.setOnClickListener(HelpButtonClickListener(binding, 2))

        binding.titleSwitcher.setFactory(MessageViewFactory(this))

        binding.helpContainer.setTransitionListener(HelpContainerTransitionListener(this))

        stickyChatbotAvatarScrollListener.attach(listOf(binding.chatbotAvatar, binding.chatbotAvatarLayout.root))

        binding.messageRecyclerView.addOnScrollListener(stickyChatbotAvatarScrollListener)

        // Opens the help fallback once the visible, fully shown help list turns out to be empty.
        binding.helpRecyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            val current = currentBinding
            // Global layout can fire after onDestroyView, when currentBinding is already null. The
            // flag stops the many layout passes during one opening from starting the fallback
            // again.
            if (current != null && !helpFallbackOpeningIsRunning && current.helpContainer.visibility == View.VISIBLE) {
                // Alpha 1.0 means the list is fully shown, not partway through a fade, before its
                // emptiness is trusted.
                if (binding.helpRecyclerView.alpha == 1.0f) {
                    val adapter = binding.helpRecyclerView.adapter
                    if (adapter != null && adapter.itemCount == 0) {
                        helpFallbackOpeningIsRunning = true
                        viewModel.onHelpFallbackOpened()
                        viewModel.loadHelpFallback()
                        launchOnView {
                            // The flag stays set for 300 ms, so later layout passes in that window
                            // are ignored.
                            delay(300L)
                            helpFallbackOpeningIsRunning = false
                        }
                    }
                }
            }
        }

        val accordionRecyclerView = binding.accordionRecyclerView
        val config = sharedViewModel.lessonConfigStateFlow.value as? ChatbotConfig
        // Only a ChatbotConfig chooses a layout description. With any other config or null, the
        // chat layout keeps its default.
        if (config?.chatbot is StandardChatbot) {
            binding.chatLayout.L(2132213769)
        } else if (config?.chatbot is AiChatbot) {
            val tags = config?.tags
            // An AI chatbot without tags skips the measurement completely.
            if (!tags.isNullOrEmpty()) {
                // This is kept outside the listener so the flag persists across layout passes.
                var isLayoutMeasured = false
                // Once, after the first layout with items: picks the layout description depending on
                // whether the accordion items fit above the help bar.
                accordionRecyclerView.viewTreeObserver.addOnGlobalLayoutListener {
                    val layoutManager = accordionRecyclerView.layoutManager
                    if (layoutManager != null) {
                        val itemCount = layoutManager.U()
                        // This runs only once: the listener stays registered, but it does nothing
                        // after the first pass that finds items.
                        if (itemCount > 0 && !isLayoutMeasured) {
                            var totalHeight = 0
                            for (position in 0 until itemCount) {
                                val itemView = layoutManager.C(position)
                                val measuredHeight = if (itemView != null) {
                                    itemView.measuredHeight
                                } else {
                                    // A position without a view is counted with the measured
                                    // height of H(0)'s view. If that is also null, it counts as 0.
                                    layoutManager.H(0)?.measuredHeight ?: 0
                                }
                                totalHeight += measuredHeight
                            }
                            val layoutDescription =
                                if (totalHeight > binding.chatLayout.height - binding.helpBar.height)
                                    2132213768
                                else 2132213767
                            binding.chatLayout.L(layoutDescription)
                            isLayoutMeasured = true
                        }
                    }
                }
            }
        }

        binding.header.backButton.setOnClickListener(FragmentClickListener(3, this))

        ViewCompat.setOnApplyWindowInsetsListener(binding.inputContainer, WindowInsetsListener(13))
    }

    /**
     * The avatar is circle-cropped, and AvatarPlaceholder is shown while the image loads.
     */
    fun loadAvatar(avatarUrl: String, imageBinding: ImageWithShimmerBinding) {

        val userOptions =
            RequestOptions().circleCrop()
        val context = requireContext()
        val placeholder = AvatarPlaceholder(context)
        loadImageWithShimmer(
            imageBinding.shimmerLayout,
            requestManager,
            imageBinding.image,
            avatarUrl,
            2131231296,
            userOptions,
            placeholder
        )
    }

    companion object {

        private val messagesDiffCallback = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                // Any two milestone items count as unchanged. User messages compare only id, text
                // and state. Every other type must be equal.
                if ((oldItem is ReachedMilestoneItem && newItem is ReachedMilestoneItem) || oldItem == newItem) {
                    return true
                }
                return oldItem is UserMessageItem && newItem is UserMessageItem &&
                    oldItem.id == newItem.id && oldItem.text == newItem.text && oldItem.state == newItem.state
            }

            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                // Item identity is the id alone. Content changes under the same id are handled by
                // areContentsTheSame.
                return oldItem.id == newItem.id
            }
        }

        private val helpItemDiffCallback = object : DiffUtil.ItemCallback<HelpItem>() {
            override fun areContentsTheSame(oldItem: HelpItem, newItem: HelpItem): Boolean {
                if (oldItem is HelpItem.Phrase && newItem is HelpItem.Phrase) {
                    return oldItem.text == newItem.text
                }
                return oldItem is HelpItem.Action && newItem is HelpItem.Action && oldItem.type == newItem.type
            }

            // Phrases are matched by text. Action items never match, so each update removes and
            // reinserts them, without animation because the help list has no item animator.
            override fun areItemsTheSame(oldItem: HelpItem, newItem: HelpItem): Boolean {
                if (oldItem is HelpItem.Phrase && newItem is HelpItem.Phrase) {
                    return oldItem.text == newItem.text
                }
                return false
            }
        }
    }

}
