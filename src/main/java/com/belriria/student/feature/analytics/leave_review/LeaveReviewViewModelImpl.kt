/*
 * Collects a review made of a review type, an optional like or dislike reaction and optional free
 * text, and exposes each as a state flow for the screen. isSendEnabled combines the reaction and
 * the text, and stays false until a reaction is set or the text is non-blank. On send, a coroutine
 * reads the current type and values, builds the matching analytics event with the cached user's id
 * and stores it through SettingsStore. It then emits three screen actions in a fixed order.
 */
package com.belriria.student.feature.analytics.leave_review

import events.ActionChannels
import events.EventChannel
import crash.CrashReporter
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.leavereview.args.LeaveReviewViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

class LeaveReviewViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore
) : BaseViewModel(crashlytics, userRepository), LeaveReviewViewModel {

    /**
     * One-off screen events, sent only after a review has been stored; the channel is created with
     * this view model passed in.
     */
    override val actions: EventChannel<LeaveReviewAction> = ActionChannels.create(this)

    private val _type = MutableStateFlow<ReviewType>(ReviewType.App)
    override val type: StateFlow<ReviewType> = _type.asStateFlow()

    /**
     * Public and mutable so the screen can write the text directly; every change re-evaluates
     * isSendEnabled.
     */
    override val description = MutableStateFlow<String?>(null)
    private val _isLiked = MutableStateFlow<Boolean?>(null)
    override val isLiked: StateFlow<Boolean?> = _isLiked.asStateFlow()

    // Sending is possible once a reaction was chosen or a non-blank description was entered.
    override val isSendEnabled: StateFlow<Boolean> = combine(isLiked, description) { a,b ->
        a != null || (b != null && b.isNotBlank()) }.stateIn(
        scope = viewModelScope,
        started = sharingStarted(),
        initialValue = false
    )

    /**
     * Sets the reaction to false, so a later send maps it to DISLIKE, and isSendEnabled becomes
     * true.
     */
    override fun onBackClicked() {
        _isLiked.value = false
    }

    /**
     * Sets the reaction to true, which a later send maps to LIKE.
     */
    override fun onCloseClicked() {
        _isLiked.value = true
    }

    override fun selectType(type: ReviewType) {
        _type.value = type
    }

    override fun onSendButtonClicked() {
        viewModelScope.launch {
            // first() takes the current value of the state flow, so the branch follows whatever
            // type was selected when the button was clicked.
            when (val type = type.first()) {
                is ReviewType.App -> {
                    // The reaction stays null when none was chosen, for example when only text was
                    // entered.
                    analytics.put(
                        AnalyticsEvent.AppReview(
                            reaction = isLiked.value?.let { if (it) AnalyticsEvent.Reaction.LIKE else AnalyticsEvent.Reaction.DISLIKE },
                            description = description.value,
                            userId = userRepository.getCachedUser().id.toString()
                        )
                    )
                }
                is ReviewType.MiniGrammar -> {
                    // The user is read once because both its id and its source language are
                    // needed; a missing language becomes an empty string.
                    val user = userRepository.getCachedUser()
                    analytics.put(
                        AnalyticsEvent.MiniGrammarReview(
                            reaction = isLiked.value?.let { if (it) AnalyticsEvent.Reaction.LIKE else AnalyticsEvent.Reaction.DISLIKE },
                            description = description.value,
                            userId = user.id.toString(),
                            miniGrammarId = type.lessonId,
                            courseId = type.exerciseId,
                            learnedLanguage = user.sourceLanguage?.code.orEmpty(),
                        )
                    )
                }

                is ReviewType.Lesson -> {
                    analytics.put(
                        AnalyticsEvent.LessonReview(
                            reaction = isLiked.value?.let { if (it) AnalyticsEvent.Reaction.LIKE else AnalyticsEvent.Reaction.DISLIKE },
                            description = description.value,
                            userId = userRepository.getCachedUser().id.toString(),
                            lessonId = type.lessonId,
                        )
                    )
                }
            }

            // These run only after the put call for the chosen branch returns, always in the order
            // thanks, close, navigate back.
            actions.send(LeaveReviewAction.ShowThanks)
            actions.send(LeaveReviewAction.Close)
            actions.send(LeaveReviewAction.NavigateBack)
        }
    }

}
