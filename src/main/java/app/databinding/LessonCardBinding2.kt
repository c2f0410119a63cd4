/*
 * Binds one LevelContentItem onto a lesson card: top and bottom line decorators, a type icon, a
 * badge, three progress indicators, an avatar image or looping video, and a floating speech bubble
 * for AI chat bot lessons. setVariable stores the item and sets the model dirty bit, invalidateAll
 * sets the invalidate bit, and a change reported by the included shimmer binding sets the shimmer
 * bit. Each of these can lead to executeBindings, which takes and clears the flags and rewrites
 * every view from the item when the model or invalidate bit is set. It then always runs the
 * shimmer binding. The bubble keeps its original padding and its bobbing animator in keyed view
 * tags, so repeated binds reuse them rather than stacking them.
 */
package app.databinding

import com.belriria.student.BR
import adapters.LessonBindingAdapters
import adapters.ViewBindingAdapters
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.belriria.student.util.view.LoopingRawVideoView
import app.level.model.LessonType2 as LessonType
import lesson.AvatarVideo
import app.lesson3.LineDecoratorAppearance as DecoratorAppearance
import app.lesson3.NextLessonButtonType as LessonBadge
import app.lesson3.ListItem as LessonListItem
import app.lesson2.SolutionStatus
import shape.BubbleTailEdgeTreatment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.belriria.student.R

/**
 * The array holds the views that mapBindings found, by slot. Each slot is cast to its view type
 * and passed to the superclass field in the order that the superclass expects. Slot 0 is the root,
 * and slot 18 is the view registered in sViewsWithIds.
 */
class LessonCardBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) :
    PaywallContentBinding(bindingComponent, root, os[3] as View?, os[9] as TextView?, os[8] as ShapeableImageView?, os[7] as LoopingRawVideoView?, os[1] as ConstraintLayout?, os[16] as TextView?, os[12] as FrameLayout?, os[5] as ShapeableImageView?, os[4] as FrameLayout?, os[13] as FrameLayout?, os[17] as PaywallCtaBinding?, os[15] as TextView?, os[11] as TextView?, os[14] as FrameLayout?, os[10] as TextView?, os[2] as View?, os[6] as FrameLayout?
    ) {
    // 0x1: shimmer, 0x2: model, 0x4: invalidate all
    private var mDirtyFlags: Long = -1

    /**
     * The root layout. Its height is switched between two dimension resources on every full bind,
     * depending on whether the lesson is an AI chat bot.
     */
    private val mboundView0: ConstraintLayout

    /**
     * The 19 slots here must match the size given to sIncludes, because slot 17 (the include) and
     * slot 18 must both fit in the mapped array.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds))

    /**
     * Each bound view's tag is cleared after mapping, so later code can use the bubble's keyed
     * tags freely. The shimmer is registered as a contained binding of this one. The closing
     * invalidateAll schedules the first full bind.
     */
    init {
        // view that has an id but no binding field
        os[18] as ConstraintLayout?
        bottomDecorator.tag = null
        aiChatBotBubble.tag = null
        avatarImage.tag = null
        avatarVideo.tag = null
        cardContainer.tag = null
        badgeText.tag = null
        progressIndicator1.tag = null
        typeIcon.tag = null
        iconFrame.tag = null
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.tag = null
        progressIndicator2.tag = null
        setContainedBinding(shimmer)
        numberText.tag = null
        subtitleText.tag = null
        progressIndicator3.tag = null
        titleText.tag = null
        topDecorator.tag = null
        aiIconFrame.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Returns true while this binding has any dirty bit. Otherwise it defers to the shimmer, which
     * may still have pending work of its own. The lock covers only the read of this binding's
     * flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return shimmer.hasPendingBindings()
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, because 0x4 alone already passes the 0x6 mask in
     * executeBindings and forces every view to rebind. The shimmer is invalidated as well, so both
     * redraw.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        shimmer.invalidateAll()
        requestRebind()
    }

    /**
     * Only BR.item is handled; any other id returns false so the caller can try elsewhere. A model
     * that is neither null nor a LevelContentItem makes the cast throw. Setting the model marks
     * bit 0x2 before requesting a rebind.
     */
    override fun setVariable(variableId: Int, model: Any?): Boolean  {
        if (variableId != BR.item) return false
        viewModel = model as LessonListItem.LevelContentItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(36)
        super.requestRebind()
        return true
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        shimmer.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only local field 0, the shimmer binding, is handled. Returning true asks the framework to
     * schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onFieldChangeShimmer(`object` as PaywallCtaBinding, fieldId)
            }
            else -> false
        }
    }

    /**
     * Only a whole-object change (field 0) sets the shimmer bit. With flags of just 0x1, the 0x6
     * mask in executeBindings yields 0, so the card's views are left alone and only
     * executeBindingsOn(shimmer) runs.
     */
    private fun onFieldChangeShimmer(shimmerBinding: PaywallCtaBinding, fieldId: Int): Boolean {
        when (fieldId) {
            // BR._all
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * The flags are copied and reset under the lock. Anything that marks the binding dirty while
     * the views are being written therefore sets fresh bits for the next pass and is not lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val model = viewModel
        // Masks the model bit 0x2 and the invalidate bit 0x4. For example, flags 0x4 give 4, so a
        // full bind runs, while flags 0x1 give 0, so it does not.
        val modelDirty = dirtyFlags and 0x6L
        var languageCode: String? = null
        var badge: LessonBadge? = null
        var number: Int? = null
        var solutionStatus: SolutionStatus? = null
        var isAiChatBot = false
        var isLoading = false
        var subtitle: String? = null
        var title: String? = null
        var decoratorAppearance: DecoratorAppearance? = null
        var hasBadge = false

        if (modelDirty != 0L) {
            var type: LessonType? = null
            if (model != null) {
                decoratorAppearance = model.lineDecoratorAppearance
                languageCode = model.targetLanguageCode
                isLoading = model.isLoading
                type = model.lessonType
                solutionStatus = model.solutionStatus
                subtitle = model.subTitle
                badge = model.nextLessonButtonType
                number = model.solutionPercentage
                title = model.title
            }
            // With a null model, type stays null, so isAiChatBot is false.
            isAiChatBot = type == LessonType.AI_CHAT_BOT
            hasBadge = badge != null
            // Bits 0x10 (badge present) and 0x8 (no badge) exist only in the local copy for this
            // call and are never stored back into mDirtyFlags.
            if (modelDirty != 0L) {
                if (hasBadge) {
                    dirtyFlags = dirtyFlags or 0x10L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
        }
        // The badge is shown only when the badge bit is set and the item is not loading; a null
        // model counts as not loading. For example, a CONTINUE badge with flags 0x2 becomes 0x12,
        // so showBadge is true unless isLoading is set. The check below then forces false whenever
        // there is no model dirtiness or no badge.
        var showBadge = if ((dirtyFlags and 0x10L) != 0L) !(model?.isLoading ?: false) else false
        val bindDirty = dirtyFlags and 0x6L
        if (bindDirty == 0L || !hasBadge) {
            showBadge = false
        }

        if (bindDirty != 0L) {
            // A full bind needs the item to be set: when the model or invalidate bit is on and
            // viewModel is null, this line throws.
            val lesson = model!!

            // Only SHOW_BOTTOM or SHOW_BOTH shows the bottom line; a null appearance hides it.
            bottomDecorator.visibility =
                if (decoratorAppearance != DecoratorAppearance.SHOW_BOTTOM && decoratorAppearance != DecoratorAppearance.SHOW_BOTH) View.GONE else View.VISIBLE
            LessonBindingAdapters.bindDecoratorColor(bottomDecorator, solutionStatus, hasBadge)

            // greeting lines in the lesson's language, one picked at random
            val greetingsResId = when (languageCode) {
                "hu" -> R.array.chatbot_greetings_hu
                "fr" -> R.array.chatbot_greetings_fr
                "es" -> R.array.chatbot_greetings_es
                "de" -> R.array.chatbot_greetings_de
                else -> R.array.chatbot_greetings_en
            }
            val greetings = aiChatBotBubble.resources.getStringArray(greetingsResId)
            // A fresh greeting is drawn on every full bind, even while the bubble stays hidden, so
            // the text can change when the same item rebinds.
            aiChatBotBubble.text = greetings.random()

            // An animator left in this tag by an earlier bind decides below whether to create a
            // new animator or just restart it.
            val runningAnimator = aiChatBotBubble.getTag(2131362411) as? ObjectAnimator
            // The bubble appears only for an AI chat bot lesson that has a badge and is not
            // loading.
            if (isAiChatBot && hasBadge && !isLoading) {
                aiChatBotBubble.visibility = View.VISIBLE
                val density = aiChatBotBubble.resources.displayMetrics.density
                val strokeWidth = density * 1.0f
                val strokePx = strokeWidth.toInt()
                // All sizes are in dp scaled by density. At density 3: stroke 3f, strokePx 3 and
                // tailHeight 9.
                val tailHeight = (density * 3.0f).toInt()
                // padding of the bubble before its background was first applied
                var basePadding = aiChatBotBubble.getTag(2131362132) as? IntArray
                // The padding is captured once, so later binds add the stroke and tail to the
                // original padding instead of to padding that was already enlarged.
                if (basePadding == null) {
                    basePadding = intArrayOf(aiChatBotBubble.paddingStart, aiChatBotBubble.paddingTop, aiChatBotBubble.paddingEnd, aiChatBotBubble.paddingBottom)
                    aiChatBotBubble.setTag(2131362132, basePadding)
                }
                val maxWidth = (88 * density).toInt()
                val textWidth = aiChatBotBubble.paint.measureText(aiChatBotBubble.text?.toString() ?: "").toInt()
                val contentWidth = basePadding[0] + strokePx + textWidth
                // Indexes 0 and 2 are the start and end padding. At density 2, maxWidth is 176.
                // With padding 16 on each side, a stroke of 2 and text 150 wide, contentWidth is
                // 168, and 16 + 2 + 168 = 186 > 176, so the bubble counts as wide.
                val isWide = basePadding[2] + strokePx + contentWidth > maxWidth
                val isRtl = aiChatBotBubble.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                val shapeBuilder = ShapeAppearanceModel.builder()
                shapeBuilder.setAllCornerSizes(density * 10.0f)
                val tailOffset = density * 8.0f
                // A wide bubble passes a 32dp shift to the tail treatment; a narrow one passes
                // null.
                val tailShift: Float? = if (isWide) 32.0f * density else null
                shapeBuilder.setBottomEdge(BubbleTailEdgeTreatment(tailOffset, tailShift, isRtl))
                val shape = shapeBuilder.build()
                // Both layers share one shape. The lower layer is filled with one colour. The
                // upper layer is filled with another colour and stroked with the lower layer's
                // colour.
                val shadowLayer = MaterialShapeDrawable(shape)
                shadowLayer.initializeElevationOverlay(aiChatBotBubble.context)
                shadowLayer.setFillColor(ColorStateList.valueOf(ContextCompat.getColor(aiChatBotBubble.context, 2131099857)))
                val fillLayer = MaterialShapeDrawable(shape)
                fillLayer.initializeElevationOverlay(aiChatBotBubble.context)
                fillLayer.setFillColor(ColorStateList.valueOf(ContextCompat.getColor(aiChatBotBubble.context, 2131099699)))
                fillLayer.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(aiChatBotBubble.context, 2131099857)))
                fillLayer.setStrokeWidth(strokeWidth)
                val bubbleBackground = LayerDrawable(arrayOf<Drawable>(shadowLayer, fillLayer))
                // The lower layer extends strokePx below the bounds. The upper layer is inset by
                // strokePx at the sides and by tailHeight at the bottom, so the lower layer shows
                // around the upper one.
                bubbleBackground.setLayerInset(0, 0, 0, 0, -strokePx)
                bubbleBackground.setLayerInset(1, strokePx, 0, strokePx, tailHeight)
                aiChatBotBubble.background = bubbleBackground
                // The padding grows by the same stroke and tail amounts, so the text stays inside
                // the upper layer.
                aiChatBotBubble.setPaddingRelative(basePadding[0] + strokePx, basePadding[1], basePadding[2] + strokePx, basePadding[3] + tailHeight)
                val bubbleParams = aiChatBotBubble.layoutParams as? ConstraintLayout.LayoutParams
                if (bubbleParams != null) {
                    // The height is 26dp plus the tail. At density 2 with tailHeight 6, that gives
                    // 52 + 6 = 58 px.
                    bubbleParams.height = (26 * density).toInt() + tailHeight
                    // A wide bubble is pinned to the parent's start (0), with its other
                    // constraints unset (-1) and a negative 12dp margin. A narrow bubble
                    // constrains both its start and end to the same sibling id, which centres it
                    // on that view.
                    if (isWide) {
                        bubbleParams.startToStart = 0
                        bubbleParams.startToEnd = -1
                        bubbleParams.endToEnd = -1
                        bubbleParams.endToStart = -1
                        bubbleParams.marginStart = -(12 * density).toInt()
                    } else {
                        bubbleParams.startToStart = 2131363282
                        bubbleParams.startToEnd = -1
                        bubbleParams.endToEnd = 2131363282
                        bubbleParams.endToStart = -1
                        bubbleParams.marginStart = 0
                    }
                    // Reassigning the params makes the new constraints and height take effect.
                    aiChatBotBubble.layoutParams = bubbleParams
                }
                // The animator bobs the bubble 4dp up from its current translation and back,
                // taking 1s each way, forever. It is stored in the tag, so later binds only
                // restart it and never stack a second one.
                if (runningAnimator == null) {
                    val animator = ObjectAnimator.ofFloat(aiChatBotBubble, View.TRANSLATION_Y,
                        aiChatBotBubble.translationY, aiChatBotBubble.translationY - 4.0f * density)
                    animator.duration = 1000L
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    aiChatBotBubble.setTag(2131362411, animator)
                    animator.start()
                } else if (!runningAnimator.isRunning) {
                    runningAnimator.start()
                }
            } else {
                aiChatBotBubble.visibility = View.GONE
                // The fraction is reset before cancelling so the bubble returns to its resting
                // translation. An animator created later then starts from that rest position.
                runningAnimator?.setCurrentFraction(0f)
                runningAnimator?.cancel()
                aiChatBotBubble.setTag(2131362411, null)
            }

            // The image is shown only for an AI chat bot lesson that is not loading. When the
            // lesson is NOT_COMPLETED, the image appears only if the character has no AvatarVideo;
            // completed states show fixed drawables. Glide is cleared before setImageResource so a
            // pending load cannot overwrite the drawable later.
            if (lesson.lessonType == LessonType.AI_CHAT_BOT && !lesson.isLoading) {
                when (lesson.solutionStatus) {
                    SolutionStatus.NOT_COMPLETED -> {
                        if (AvatarVideo.fromName(lesson.chatbotCharacter) == null) {
                            avatarImage.visibility = View.VISIBLE
                            val avatarUrl = lesson.chatbotAvatarUrl
                            // A null or blank URL falls back to the placeholder drawable set
                            // directly.
                            if (avatarUrl != null && !avatarUrl.isBlank()) {
                                // The corner radius is 24dp in pixels, for example 48 at density
                                // 2.
                                val cornerRadius = avatarImage.resources.displayMetrics.density * 24.0f
                                val request = Glide.with(avatarImage).load(avatarUrl)
                                val options = RequestOptions()
                                options.transform(CenterCrop(), RoundedCorners(cornerRadius.toInt()))
                                request.apply(options).placeholder(2131231941).dontAnimate().into(avatarImage)
                            } else {
                                Glide.with(avatarImage).clear(avatarImage)
                                avatarImage.setImageResource(2131231941)
                            }
                        } else {
                            Glide.with(avatarImage).clear(avatarImage)
                            avatarImage.visibility = View.GONE
                        }
                    }
                    SolutionStatus.COMPLETED -> {
                        avatarImage.visibility = View.VISIBLE
                        Glide.with(avatarImage).clear(avatarImage)
                        avatarImage.setImageResource(2131231246)
                    }
                    SolutionStatus.PERFECTLY_COMPLETED -> {
                        avatarImage.visibility = View.VISIBLE
                        Glide.with(avatarImage).clear(avatarImage)
                        avatarImage.setImageResource(2131231247)
                    }
                }
            } else {
                Glide.with(avatarImage).clear(avatarImage)
                avatarImage.visibility = View.GONE
            }

            val avatar = AvatarVideo.fromName(lesson.chatbotCharacter)
            // These conditions mirror the NOT_COMPLETED image branch above, so for that case
            // exactly one of the image or the video is shown.
            val showVideo = !lesson.isLoading && lesson.lessonType == LessonType.AI_CHAT_BOT &&
                lesson.solutionStatus == SolutionStatus.NOT_COMPLETED && avatar != null
            avatarVideo.setVideo(if (showVideo && avatar != null) avatar.videoResId else null, showVideo)
            if (showVideo) {
                avatarVideo.setCornerRadiusDp(24.0f)
            }

            // && binds tighter than ||: the background is removed for a loading
            // LevelContentLessonItem, or for any item without a badge.
            cardContainer.background =
                if (lesson is LessonListItem.LevelContentLessonItem && lesson.isLoading || lesson.nextLessonButtonType == null) null
                else ContextCompat.getDrawable(cardContainer.context, 2131231171)

            // Each badge `when` also covers null, so the text and colour are set even while
            // showBadge keeps the badge hidden.
            badgeText.background = when (badge) {
                null -> null
                LessonBadge.CONTINUE -> ContextCompat.getDrawable(badgeText.context, 2131232044)
                LessonBadge.CONTINUE_WITH_PRO -> ContextCompat.getDrawable(badgeText.context, 2131232043)
            }
            val badgeContext = badgeText.context
            badgeText.text = badgeContext.getString(when (badge) {
                null -> 2132017469
                LessonBadge.CONTINUE -> 2132017394
                LessonBadge.CONTINUE_WITH_PRO -> 2132017395
            })
            val badgeColorContext = badgeText.context
            badgeText.setTextColor(ContextCompat.getColor(badgeColorContext, when (badge) {
                null -> 2131100768
                LessonBadge.CONTINUE -> 2131099683
                LessonBadge.CONTINUE_WITH_PRO -> 2131099886
            }))
            ViewBindingAdapters.visibleIf(badgeText, showBadge)
            LessonBindingAdapters.bindProgressIndicator(progressIndicator1, lesson, 1)

            // Only NOT_COMPLETED varies by lesson type. BONUS and both exam types switch to the
            // same drawable when the lesson is locked.
            typeIcon.setImageResource(when (lesson.solutionStatus) {
                SolutionStatus.NOT_COMPLETED -> when (lesson.lessonType) {
                    LessonType.VIDEO -> 2131231717
                    LessonType.CHAT_BOT, LessonType.AI_CHAT_BOT -> 2131231699
                    LessonType.EXPRESSION_LEARNER -> 2131231718
                    LessonType.GRAMMAR -> 2131231702
                    LessonType.CHECKPOINT -> 2131231700
                    LessonType.AUDIO -> 2131231697
                    LessonType.PRONUNCIATION -> 2131231714
                    LessonType.BONUS -> if (lesson.isLocked) 2131231712 else 2131231698
                    LessonType.PA_EXAM_FOR_LEVEL, LessonType.PA_EXAM_FOR_TOPIC -> if (lesson.isLocked) 2131231712 else 2131231700
                }
                SolutionStatus.COMPLETED -> 2131231701
                SolutionStatus.PERFECTLY_COMPLETED -> 2131231713
            })
            // invisibleIf keeps the icon's space while loading. iconFrame is removed for AI chat
            // bot lessons, where aiIconFrame is shown instead.
            ViewBindingAdapters.invisibleIf(typeIcon, isLoading)
            ViewBindingAdapters.goneIf(iconFrame, isAiChatBot)

            // No background while loading, the badge drawable when there is a badge, and otherwise
            // one chosen by status. The !! requires a status whenever a bound item has no badge
            // and is not loading.
            iconFrame.background = if (isLoading) {
                null
            } else if (hasBadge) {
                ContextCompat.getDrawable(iconFrame.context, 2131231965)
            } else {
                ContextCompat.getDrawable(iconFrame.context, when (solutionStatus!!) {
                    SolutionStatus.NOT_COMPLETED -> 2131231966
                    SolutionStatus.COMPLETED -> 2131231964
                    SolutionStatus.PERFECTLY_COMPLETED -> 2131231967
                })
            }

            val rootParams = mboundView0.layoutParams
            rootParams.height = mboundView0.context.resources
                .getDimensionPixelSize(if (lesson.lessonType == LessonType.AI_CHAT_BOT) 2131165410 else 2131165411)
            mboundView0.layoutParams = rootParams

            LessonBindingAdapters.bindProgressIndicator(progressIndicator2, lesson, 2)
            shimmer.setContentVisible(isAiChatBot)
            shimmer.setShimmerActive(isLoading)

            if (number != null) {
                // number comes from solutionPercentage. The text is only written when the number
                // is non-null; otherwise the old text remains but the view is gone.
                numberText.text = numberText.resources.getString(2132017805, number)
            }
            numberText.visibility = if (number != null) View.VISIBLE else View.GONE

            subtitleText.text = subtitle
            // The end padding (right, because setPadding is not relative) applies only while the
            // subtitle is visible, and is reset to 0 when hidden.
            if (!isLoading && subtitle != null && !subtitle.isBlank()) {
                subtitleText.setPadding(0, 0, subtitleText.context.resources.getDimension(2131165413).toInt(), 0)
                subtitleText.visibility = View.VISIBLE
            } else {
                subtitleText.visibility = View.GONE
                subtitleText.setPadding(0, 0, 0, 0)
            }

            LessonBindingAdapters.bindProgressIndicator(progressIndicator3, lesson, 3)
            // The binding adapter leaves the view alone when the text is unchanged.
            TextViewBindingAdapter.setText(titleText, title)
            ViewBindingAdapters.invisibleIf(titleText, isLoading)

            // Follows the same rule as the bottom decorator, but with SHOW_TOP.
            topDecorator.visibility =
                if (decoratorAppearance != DecoratorAppearance.SHOW_TOP && decoratorAppearance != DecoratorAppearance.SHOW_BOTH) View.GONE else View.VISIBLE
            LessonBindingAdapters.bindDecoratorColor(topDecorator, solutionStatus, hasBadge)

            ViewBindingAdapters.visibleIf(aiIconFrame, isAiChatBot)
            // Picks the background the same way as iconFrame, but from a separate set of
            // drawables.
            aiIconFrame.background = if (isLoading) {
                null
            } else if (hasBadge) {
                ContextCompat.getDrawable(aiIconFrame.context, 2131231960)
            } else {
                ContextCompat.getDrawable(aiIconFrame.context, when (solutionStatus!!) {
                    SolutionStatus.NOT_COMPLETED -> 2131231961
                    SolutionStatus.COMPLETED -> 2131231959
                    SolutionStatus.PERFECTLY_COMPLETED -> 2131231962
                })
            }
        }
        // Runs on every call, including shimmer-only passes where the card's views were skipped.
        executeBindingsOn(shimmer)
    }

    companion object {
        /**
         * Slot 1 includes item_lesson_shimmer, with its binding stored at slot 17. The id in
         * sViewsWithIds maps to slot 18.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(19)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(1, arrayOf("item_lesson_shimmer"), intArrayOf(17), intArrayOf(2131558624))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362083, 18)
        }
    }
}
