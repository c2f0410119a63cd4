/*
 * Runs a chatbot lesson screen. It binds the view model's message, help and accordion flows to
 * three RecyclerViews, each with its own diff callback below, and launches collectors and
 * subscriptions tied to the view's lifecycle. The view binding exists only between onCreateView
 * and onDestroyView, which detaches every adapter and clears it. The help container's motion
 * progress is saved in onSaveInstanceState and restored in onCreateView. Drags on the message and
 * help lists are routed into the help container, and dialog results reach listeners registered in
 * onCreate, before any view exists.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.choicedialog.registerChoiceListener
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
import app.animation.AnimationCallbacks
import app.permission.PermissionRequester
import avatarscroll.StickyChatbotAvatarScrollListener
import balloons.lazyBalloon
import chatbotpanels.HelpButtonClickListener
import chatbotpanels.TranslationsTooltipFactory
import app.chatbot.avatarStateCoroutine
import app.chatbot.ChatItem
import app.chatbot.ChatScrollObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import app.chatbot.ChatbotLifecycleObserver
import chatbotui.ChatbotResultListener
import app.chatbot.ConversationPhase
import app.chatbot.helpButtonVisibilityCoroutine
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
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.skydoves.balloon.Balloon
import com.belriria.student.architecture.base.BaseFragment
import correction.LanguageCorrectionResultListener
import app.databinding.FragmentChatBotBinding as ChatbotBinding
import app.databinding.ImageWithShimmerBinding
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
import ui.recyclerview.BindingViewHolder
import kotlinx.coroutines.flow.map
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations
import messagetooltip.LongTapTooltipFactory
import placeholders.AvatarPlaceholder
import recordbutton.RecordButtonAction
import restartdialog.RestartConversationListener
import app.lesson4.LessonSharedContract
import specialcharacters.bindSpecialCharacters
import app.speechinput.SpeechInputView
import viewlifecycle.LifecycleBlockRunner
import viewlifecycle.launchOnView

class ChatbotFragment : BaseFragment() {

    private var currentBinding: ChatbotBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can outlive the
     * view read currentBinding instead.
     */
    val binding: ChatbotBinding get() = currentBinding!!
    /**
     * Set while a help fallback request is in flight, so repeated layout passes in the next 300 ms
     * do not request it again.
     */
    private var helpFallbackOpeningIsRunning = false

    @Inject
    override lateinit var viewModel: ChatbotViewModel

    internal var longTapTooltipJob: Job? = null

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

    @Inject
    lateinit var permissionRequester: PermissionRequester

    val aiChatbotExpressionsPanelTooltip: Balloon by lazyBalloon(this, ExpressionsTooltipFactory(1))

    val aiChatbotTranslationsTooltip: Balloon by lazyBalloon(this, TranslationsTooltipFactory(this, 1))

    val longTapTooltip: Balloon by lazyBalloon(this, LongTapTooltipFactory(2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than with the view, so results delivered while the view is
        // being recreated still find a listener.
        setFragmentResultListener("MicrophonePermissionDialogFragmentRequestKey", ChatbotResultListener(0, this))

        setFragmentResultListener("restart_conversation", RestartConversationListener(this, 2))

        setFragmentResultListener(
            "LANGUAGE_CORRECTION_REQUEST_KEY",
            LanguageCorrectionResultListener(viewModel::onLanguageCorrectionResult, 4)
        )

        // The choice dialog's answer (leave the lesson or stay) goes to the lesson.
        registerChoiceListener { sharedViewModel.showChoiceDialog(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        currentBinding = ChatbotBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner

            it.inputBar.setParentLayout(it.parentLayout)
        }

        // Restores the help container's motion progress saved in onSaveInstanceState, so the panel
        // reopens at the same point. For example, 1.0 restored gives the same end state as before
        // rotation.
        if (savedInstanceState != null) {
            val progress = savedInstanceState.getFloat("HELP_CONTAINER_MOTION_PROGRESS")
            binding.helpContainer.progress = progress
        }

        return binding.root
    }

    /**
     * Adapters are detached before the binding is dropped, so the lists no longer reference their
     * adapters once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.messageRecyclerView.adapter = null
        binding.inputBar.specialCharacters.adapter = null
        binding.accordionRecyclerView.adapter = null
        stickyChatbotAvatarScrollListener.clear()
        currentBinding = null
    }

    /**
     * Hides the lesson-level UI whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        sharedViewModel.hideAll()
    }

    /**
     * During the tutorial phase the lesson start is not shown again when the screen resumes.
     */
    override fun onResume() {
        super.onResume()

        if (viewModel.uiState2.value != ConversationPhase.TUTORIAL) {
            sharedViewModel.showLessonStart()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Guarded with currentBinding because state can be saved after the view is already
        // destroyed. In that case no progress is stored, and restoration reads the Bundle default
        // of 0.
        currentBinding?.let { outState.putFloat("HELP_CONTAINER_MOTION_PROGRESS", it.helpContainer.progress) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel.hideLoading()

        val speechLessonSubscription = SpeechLessonSubscription(this, null)
        viewLifecycleOwner.lifecycleScope.launch(
            block = LifecycleBlockRunner(this, speechLessonSubscription, null)
        )

        launchOnView(ChatEventsCollector(this, null))
        launchOnView { helpButtonVisibilityCoroutine(this@ChatbotFragment) }
        launchOnView(ChatUiCollector(this, null))
        launchOnView { avatarStateCoroutine(this@ChatbotFragment) }

        val lifecycleObserver = ChatbotLifecycleObserver(this)
        // The observer sits on the navigation back stack entry, which outlives the view. It is
        // removed when the view is destroyed, so recreating the view does not pile up observers
        // holding an old binding.
        val backStackEntry = findNavController().currentBackStackEntry!!
        backStackEntry.lifecycle.addObserver(lifecycleObserver)
        viewLifecycleOwner.doOnDestroy(RemoveLifecycleObserverAction(backStackEntry, lifecycleObserver))

        launchOnView(InputVisibilitySubscription(this, null))
        launchOnView(LessonSubscription(this, null))
        launchOnView(KeyboardStateSubscription(this, null))

        val recordButton: View = binding.inputBar.recordButton
        val action = RecordButtonAction(this, 5)
        // Returns false, reporting the long click as not consumed while still notifying the view
        // model.
        recordButton.setOnLongClickListener { viewModel.onChatbotAction(); false }
        recordButton.setOnTouchListener(action)

        // The help container gets every touch first. Under Android's touch rules, if it consumes
        // the event, the list's own scrolling does not see it.
        binding.messageRecyclerView.setOnTouchListener { _, event ->
            binding.helpContainer.onTouchEvent(event)
        }

        // All four item animation kinds run for 400 ms, instead of the animator defaults.
        binding.messageRecyclerView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 400L
            changeDuration = 400L
            moveDuration = 400L
            removeDuration = 400L
        }

        val messageRecyclerView = binding.messageRecyclerView
        val messageAdapter = AdapterConfig(
            messagesDiffCallback,
            MessageItemBinder(0, this, messageRecyclerView),
            MessageLayoutSelector(2)
        )
        messageAdapter.registerAdapterDataObserver(ChatScrollObserver(messageRecyclerView, this))
        // A vertical list with stackFromEnd, so a short conversation sits at the bottom next to
        // the input bar rather than at the top.
        messageRecyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.messages,
            messageAdapter,
            true,
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,
                /* reverseLayout = */ false).apply {
                stackFromEnd = true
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
        // No item animator, so help list updates are applied without animation.
        helpRecyclerView.itemAnimator = null

        // Vertical drags on the help list are forwarded to the help container, horizontal ones stay with the list.
        var startX = 0f
        var startY = 0f
        // Three-state lock for one gesture: null means undecided, true means the gesture is a
        // vertical drag, false means it is horizontal. It is decided by the first non-zero move
        // and reset on ACTION_UP.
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
                        // Vertical wins when the vertical distance times 1.25 exceeds the
                        // horizontal distance. With deltaY 10 and deltaX 12, 12.5 > 12, so the
                        // gesture locks as vertical. With deltaX 13 it locks as horizontal, and
                        // the container never sees the moves.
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
            // Never consumes the event, so the list still scrolls horizontally even while vertical
            // moves are also fed to the container.
            false
        }

        binding.helpHeader.setOnTouchListener(HelpHeaderTouchListener(this))

        bindSpecialCharacters(
            binding.inputBar.specialCharacters,
            viewLifecycleOwner.lifecycleScope,
            viewModel.sentences,
            binding.inputBar.textInput
        )

        binding.helpButton.setOnClickListener(HelpButtonClickListener(binding, 2))

        binding.titleSwitcher.setFactory(MessageViewFactory(this))

        binding.helpContainer.setTransitionListener(HelpContainerTransitionListener(this))

        stickyChatbotAvatarScrollListener.attach(listOf(binding.chatbotAvatar, binding.chatbotAvatarLayout.root))

        binding.messageRecyclerView.addOnScrollListener(stickyChatbotAvatarScrollListener)

        // Opens the help fallback once the visible, fully shown help list turns out to be empty.
        binding.helpRecyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            // Global layout listeners fire on every layout pass, so the binding may already be
            // gone. The flag stops a second request while one is pending.
            val current = currentBinding
            if (current != null && !helpFallbackOpeningIsRunning && current.helpContainer.visibility == View.VISIBLE) {
                // Only a fully opaque list counts, so a list that is still fading in is not taken
                // as empty.
                if (binding.helpRecyclerView.alpha == 1.0f) {
                    val adapter = binding.helpRecyclerView.adapter
                    if (adapter != null && adapter.itemCount == 0) {
                        helpFallbackOpeningIsRunning = true
                        viewModel.onHelpFallbackOpened()
                        viewModel.loadHelpFallback()
                        // The flag is cleared 300 ms later, on the view's scope. This allows a new
                        // fallback request if the list is still empty after that.
                        launchOnView {
                            delay(300L)
                            helpFallbackOpeningIsRunning = false
                        }
                    }
                }
            }
        }

        val accordionRecyclerView = binding.accordionRecyclerView
        // The lesson's expressions and goals above the chat, each row bound to its own model.
        accordionRecyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.accordionItems.map { items -> items.map { if (it is ChatbotAccordionItem.ExpressionItem) it.expression else (it as ChatbotAccordionItem.GoalItem).goal } },
            AdapterConfig<Any, BindingViewHolder<Any>>(accordionDiffCallback, null) { if (it is ChatbotExpression) 2131558584 else 2131558585 },
            layoutManager = LinearLayoutManager(requireContext())
        )
        // A standard chatbot gets one fixed layout description. An AI chatbot with expressions
        // waits for the accordion to be measured first, and any other lesson keeps the layout from
        // XML.
        val config = sharedViewModel.lesson.value as? ChatbotConfig
        if (config?.chatbot is StandardChatbot) {
            binding.chatLayout.loadLayoutDescription(2132213769)
        } else if (config?.chatbot is AiChatbot) {
            val tags = config?.expressions
            if (!tags.isNullOrEmpty()) {
                var isLayoutMeasured = false
                // Once, after the first layout with items: picks the layout description depending on
                // whether the accordion items fit above the help bar.
                accordionRecyclerView.viewTreeObserver.addOnGlobalLayoutListener {
                    val layoutManager = accordionRecyclerView.layoutManager
                    if (layoutManager != null) {
                        val itemCount = layoutManager.itemCount
                        // Runs once, on the first layout where the accordion has items. After that
                        // the listener stays attached but does nothing.
                        if (itemCount > 0 && !isLayoutMeasured) {
                            var totalHeight = 0
                            for (position in 0 until itemCount) {
                                val itemView = layoutManager.findViewByPosition(position)
                                val measuredHeight = if (itemView != null) {
                                    itemView.measuredHeight
                                } else {
                                    // A row without a laid-out view has no height of its own, so
                                    // the first child's height is used as an estimate, or 0 if
                                    // there is no child.
                                    layoutManager.getChildAt(0)?.measuredHeight ?: 0
                                }
                                totalHeight += measuredHeight
                            }
                            // The total is compared with the room above the help bar. For example,
                            // with chatLayout 1000 px and helpBar 200 px, three 300 px rows (900 >
                            // 800) pick the first description, while three 250 px rows (750) pick
                            // the second.
                            val layoutDescription =
                                if (totalHeight > binding.chatLayout.height - binding.helpBar.height)
                                    2132213768
                                else 2132213767
                            binding.chatLayout.loadLayoutDescription(layoutDescription)
                            isLayoutMeasured = true
                        }
                    }
                }
            }
        }

        binding.header.backButton.setOnClickListener { viewModel.onActionClicked() }

        ViewCompat.setOnApplyWindowInsetsListener(binding.inputContainer, WindowInsetsListener(13))
    }

    /** Scrolls the chat to its last message. */
    fun scrollToPosition() {
        // Does nothing once the view is destroyed, or when the list is empty. With 5 items it
        // scrolls smoothly to position 4.
        val list = currentBinding?.messageRecyclerView ?: return
        val count = list.adapter?.itemCount ?: 0
        if (count > 0) list.smoothScrollToPosition(count - 1)
    }

    /** Reveals the newest milestone star of the chat. */
    fun animateMilestone(milestone: View, item: ReachedMilestoneItem) {
        animationRunner.animateReveal(milestone, AnimationCallbacks({ milestone.visibility = View.VISIBLE }))
    }

    fun loadAvatar(avatarUrl: String, imageBinding: ImageWithShimmerBinding) {

        // Circle-cropped, with a drawable placeholder built for this context, while the shimmer
        // layout wraps the image during loading.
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
        // Read by the merged lambdas (Java) that touch this class first.
        const val ZERO_INDEX = 0
        const val DEFAULT_VALUE = 0

        private val messagesDiffCallback = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                // Any two milestone items, or any two equal items, count as unchanged. Two user
                // messages also count as unchanged when id, text and feedback match, even if other
                // fields differ. All other unequal pairs are rebound.
                if ((oldItem is ReachedMilestoneItem && newItem is ReachedMilestoneItem) || oldItem == newItem) {
                    return true
                }
                return oldItem is UserMessageItem && newItem is UserMessageItem &&
                    oldItem.id == newItem.id && oldItem.text == newItem.text && oldItem.messageFeedback == newItem.messageFeedback
            }

            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
                // Identity is the id alone, so an item whose id changes is treated as a removal
                // plus an insertion.
                return oldItem.id == newItem.id
            }
        }

        private val accordionDiffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Expressions are matched by their expression and goals by their tag. An
                // expression and a goal are never the same row.
                oldItem is ChatbotExpression && newItem is ChatbotExpression -> oldItem.expression == newItem.expression
                oldItem is ChatbotGoal && newItem is ChatbotGoal -> oldItem.tag == newItem.tag
                else -> false
            }

            // Contents use equals on Any, which the lint check flags for diff callbacks and is
            // suppressed here.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }

        private val helpItemDiffCallback = object : DiffUtil.ItemCallback<HelpListItem>() {
            override fun areContentsTheSame(oldItem: HelpListItem, newItem: HelpListItem): Boolean {
                if (oldItem is HelpListItem.Help && newItem is HelpListItem.Help) {
                    return oldItem.message.text == newItem.message.text
                }
                return oldItem is HelpListItem.Placeholder && newItem is HelpListItem.Placeholder && oldItem.size == newItem.size
            }

            override fun areItemsTheSame(oldItem: HelpListItem, newItem: HelpListItem): Boolean {
                // Only help entries with equal message text are the same item. Placeholders never
                // match, so a list change replaces them instead of updating them in place.
                if (oldItem is HelpListItem.Help && newItem is HelpListItem.Help) {
                    return oldItem.message.text == newItem.message.text
                }
                return false
            }
        }
    }

}
