/*
 * Dispatches on kind. Kind 0 binds one chat list row: it casts owner to ChatbotFragment, extra to
 * RecyclerView, p0 to a data binding and p1 to a ChatItem, then wires the views by the item's
 * concrete type, and any other kind throws. Each branch casts the binding to the layout for its
 * item type, loads avatars and images through the fragment, and sends clicks and touches to the
 * fragment or its view model. The milestone and feedback branches may delay or animate their final
 * visibility instead of setting it at once.
 */
package app.chatbot

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationCallbacks
import click.ActionClickListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel
import app.databinding.DualButtonBinding
import app.databinding.ItemChatbotExerciseMessageBinding as ChatbotMessageBinding
import app.databinding.LottieBinding
import app.databinding.NavBarBinding
import app.databinding.ReachedMilestoneBinding
import app.databinding.UserMessageBinding
import event.LoadingEvent
import message.ChatbotMessageLongClick
import imageloading.loadImageWithShimmer
import placeholder.ShimmerPlaceholder
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.MultiClickListener
import spans.applyIconSpans

/**
 * Binds chatbot list items (kind 0) or creates question card view holders (any other kind).
 */
class ChatbotListBinder(
    @JvmField val owner: LifecycleOwner,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * A wrong owner, extra, binding or item type fails with ClassCastException at its cast; a
     * completed bind yields Unit because Function2 must return a value.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> {
            val fragment = owner as ChatbotFragment
            val list = extra as RecyclerView
            val binding = p0 as ViewDataBinding
            val item = p1 as ChatItem
            // Six ChatItem subtypes are handled below; any other item throws
            // IllegalArgumentException, so a new item type needs its own branch here.
            when (item) {
                is BotTextMessage -> {
                    val includedBinding = binding as NavBarBinding
                    // With no avatar URI the avatar view is left untouched by this bind.
                    if (item.avatarImageUri != null) {
                        fragment.loadAvatar(item.avatarImageUri, includedBinding.contentCard)
                    }
                    // Setting a listener replaces the previous one, so the close button always
                    // refers to the item bound last.
                    includedBinding.closeButton.setOnClickListener(ErrorReporter(fragment, item))
                    val textView = includedBinding.labelView
                    // The lambda receives each SpannableStringBuilder and URLSpan pair and hands
                    // it to HelpLabelBinder kind 1, which attaches a click listener to that link
                    // span.
                    textView.applyIconSpans(
                        item.text,
                        fragment.requireContext(),
                        { b, s -> HelpLabelBinder(fragment, 1).invoke(b, s) }
                    )
                    // The label's tap action is built once here and wrapped in ActionClickListener
                    // below.
                    val clickAction = LearnAction(0, item, fragment)
                    // Touches outside the label go to a reference to
                    // ChatbotViewModel.onMessageListTouched, named by method name and JVM
                    // signature and bound to the fragment's view model.
                    textView.setOutsideTouchListener(
                        ClickHandler(
                            0,
                            fragment.viewModel,
                            ChatbotViewModel::class.java,
                            "onMessageListTouched",
                            "onMessageListTouched()V",
                            0
                        )
                    )
                    textView.setOnClickListener(ActionClickListener(clickAction, 1))
                    // The translate listener is attached only when the item asks for the icon;
                    // otherwise this bind leaves the back button's listener unchanged.
                    if (item.showTranslateIcon) {
                        includedBinding.backButton.setOnClickListener(
                            MultiClickListener(
                                1,
                                fragment,
                                item
                            )
                        )
                    }
                }

                is BotImageMessage -> {
                    val includedBinding = binding as DualButtonBinding
                    if (item.imageUri != null) {
                        val content = includedBinding.rightButton
                        val imageUri = item.imageUri
                        // RoundedCorners needs whole pixels, so the dimension (a float already in
                        // pixels) is truncated, for example 12.75f becomes 12. CenterCrop is
                        // listed first so the corners are cut on the cropped bounds.
                        val radius =
                            list.resources.getDimension(2131166092)
                        val options = RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(radius.toInt())
                        )
                        val placeholder = ShimmerPlaceholder(content.image.context)
                        val shimmerContainer = content.shimmerLayout
                        val manager = fragment.requestManager
                        val targetImages = content.image
                        // The helper gets the shimmer container, the fragment's Glide request
                        // manager, the target view, the URI, a drawable resource id, the options
                        // and a placeholder built from the image's context.
                        loadImageWithShimmer(
                            shimmerContainer,
                            manager,
                            targetImages,
                            imageUri,
                            2131231611,
                            options,
                            placeholder
                        )
                    }
                    if (item.avatarImageUri != null) {
                        fragment.loadAvatar(item.avatarImageUri, includedBinding.leftButton)
                    }
                }

                is BotTypingItem -> {
                    val itemView = binding as LottieBinding
                    // A repeat count of -1 makes the Lottie animation loop without end while the
                    // typing row is shown.
                    itemView.animationView.repeatCount = -1
                    val uiMode =
                        fragment.requireView().context.resources.configuration.uiMode
                    itemView.animationView.setAnimation(2131951621)
                }

                is ReachedMilestoneItem -> {
                    val itemView = binding as ReachedMilestoneBinding
                    // reachedNumber is the zero-based index of the newest milestone among three
                    // slots. For example, milestoneCount 2 gives 1, so slot 0 is shown, slot 1 is
                    // the newly reached one and slot 2 is hidden. A count of 0 hides all three,
                    // and a count above 3 shows all three.
                    val reachedNumber = item.milestoneCount - 1
                    listOf(
                        itemView.firstMilestone,
                        itemView.secondMilestone,
                        itemView.thirdMilestone
                    ).forEachIndexed { itemIndex, milestoneLayout ->
                        when {
                            itemIndex < reachedNumber -> milestoneLayout.visibility = View.VISIBLE
                            itemIndex == reachedNumber -> {
                                // When animating, this code does not set the slot's visibility;
                                // fragment.animateMilestone gets the layout and item after a 400
                                // ms delay on the main thread.
                                if (item.shouldAnimate) {
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            fragment.animateMilestone(milestoneLayout, item)
                                        },
                                        400L
                                    )
                                } else {
                                    milestoneLayout.visibility = View.VISIBLE
                                }
                            }

                            else -> milestoneLayout.visibility = View.INVISIBLE
                        }
                    }
                }

                is UserMessageItem -> {
                    val includedBinding = binding as UserMessageBinding
                    val feedback = item.messageFeedback
                    // The drawables, the label text and its colour all come from resource ids on
                    // the feedback object, resolved against the message content's context.
                    if (feedback != null) {
                        val feedbackBox = includedBinding.messageFeedbackIndicator
                        val feedbackLabel = includedBinding.messageFeedbackLabel
                        val root = includedBinding.messageContent
                        feedbackBox.background =
                            AppCompatResources.getDrawable(root.context, feedback.backgroundResId)
                        includedBinding.messageFeedbackIcon.setImageDrawable(
                            AppCompatResources.getDrawable(root.context, feedback.iconResId)
                        )
                        feedbackLabel.text = fragment.getString(feedback.labelResId)
                        feedbackLabel.setTextColor(
                            ContextCompat.getColor(root.context, feedback.labelColorResId)
                        )
                    }
                    // There are three visibility outcomes. No feedback hides the indicator but
                    // keeps its space, feedback flagged to animate is brought in by the animation
                    // runner, and any other feedback is shown at once.
                    if (item.messageFeedback == null) {
                        includedBinding.messageFeedbackIndicator.visibility = View.INVISIBLE
                    } else if (item.messageFeedback!!.shouldAnimate) {
                        val animationRunner = fragment.animationRunner
                        val feedbackView = includedBinding.messageFeedbackIndicator
                        includedBinding.run {
                            // AnimationCallbacks pairs FeedbackCallbacks, built from this binding,
                            // the fragment and the item, with a null second action before
                            // animateIn runs on the indicator.
                            val callback = FeedbackCallbacks(this@run, fragment, item)
                            val action: (() -> Unit)? = null
                            val options = run start@{
                                AnimationCallbacks(
                                    callback,
                                    action
                                )
                            }
                            animationRunner.animateIn(feedbackView, options)
                        }
                    } else {
                        includedBinding.messageFeedbackIndicator.visibility = View.VISIBLE
                    }
                    // Both listeners are set again on every bind, so they hold this item and not
                    // one from an earlier bind of the row.
                    includedBinding.messageBubble.setOnClickListener(ReplyClickListener(fragment, item))
                    includedBinding.messageFeedbackIndicator.setOnClickListener(LoadingEvent(fragment, item, 1))
                }

                is BotExerciseMessage -> {
                    // The avatar is loaded only when a URI is present; the binding cast here is
                    // the same one made on the next line.
                    item.avatarImageUri?.let {
                        fragment.loadAvatar(
                            it,
                            (binding as ChatbotMessageBinding).avatar
                        )
                    }
                    val includedBinding = binding as ChatbotMessageBinding
                    // The message item itself becomes the layout's viewModel variable, so the
                    // data-bound fields read from it.
                    includedBinding.setViewModel(item)
                    // An audio tap goes to ChatbotViewModel.onAudioIconClickedForMessage,
                    // referenced by name and by a signature that takes a BotTextToSpeechItem.
                    includedBinding.setAudioClick(
                        BotTextToSpeechCallback(
                            1,
                            fragment.viewModel,
                            ChatbotViewModel::class.java,
                            "onAudioIconClickedForMessage",
                            "onAudioIconClickedForMessage(Lcom/belriria/student/feature/dashboard/learning/chatbot/BotTextToSpeechItem;)V",
                            0
                        )
                    )
                    includedBinding.setLongClick(ChatbotMessageLongClick(fragment, 5))
                    // A tapped option is the user's reply.
                    includedBinding.setOnOptionClick(fragment.viewModel::applyTextProvider)
                    // Touches on the exercise message go to onMessageListTouched, the same method
                    // used for touches outside bot text labels.
                    includedBinding.setTouchListener(
                        ChatbotTouchCallback(
                            0,
                            fragment.viewModel,
                            ChatbotViewModel::class.java,
                            "onMessageListTouched",
                            "onMessageListTouched()V",
                            0
                        )
                    )
                }

                else -> throw IllegalArgumentException("Wrong itemView type")
            }
            // Unit is the value of the whole kind 0 branch.
            Unit
        }

        else -> throw IllegalArgumentException("Wrong kind")
    }

}
