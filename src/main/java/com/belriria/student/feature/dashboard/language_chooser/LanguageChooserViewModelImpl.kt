package com.belriria.student.feature.dashboard.language_chooser

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dashboard.languagechooser.LanguageChooserViewModel
import app.dashboard.languagechooser.collectLanguageProgress
import app.language.RendaToEvent
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.availableTargetLanguages
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import progression.LanguageProgress
import user.repository.UserRepository

/**
 * Switching the learned language: first the language (course) to learn, then the language to
 * learn it from; the pair goes to the server as the user's course and the app starts again on it.
 */
class LanguageChooserViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), LanguageChooserViewModel {

    override val actions: EventChannel<LanguageChooserAction> = ActionChannels.create(this)

    private val mode = MutableStateFlow<LanguageChooserMode>(LanguageChooserMode.TargetLanguageMode)
    private val isLoading = MutableStateFlow(false)
    internal val _profileProgress = MutableStateFlow<LanguageProgress?>(null)

    /**
     * The languages of the current step, the user's own marked. Course modes are not listed here:
     * the courses of a language are among the target languages.
     */
    private val languages: StateFlow<List<RendaToEvent>> = combine(
        mode,
        userRepository.getLearningResults(100L).filterNotNull(),
        _profileProgress
    ) { mode, user, progress ->
        when (mode) {
            LanguageChooserMode.TargetLanguageMode -> availableTargetLanguages(
                user.sourceLanguage?.code ?: "",
                user.isPublicAdministrationMember,
                user.isDktMember,
                user.isNeptunMember
            ).map { language ->
                RendaToEvent(
                    language,
                    language.parentLanguageRes == user.targetLanguage?.parentLanguageRes,
                    progress?.languages?.find { it.languageCode == language.code }
                )
            }
            is LanguageChooserMode.SourceLanguageMode -> LanguageRes.entries
                // Only languages the app itself speaks can be learned from.
                .filter { it.srLanguageCode != null && it != mode.selectedTargetLanguage?.parentLanguageRes }
                .map { RendaToEvent(SourceLanguage(it), it == user.sourceLanguage?.languageRes) }
            else -> emptyList()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { collectLanguageProgress() }
    }

    override fun observeMode(): StateFlow<LanguageChooserMode> = mode.asStateFlow()

    override fun observeIsLoading(): StateFlow<Boolean> = isLoading.asStateFlow()

    override fun observeLanguages(): StateFlow<List<RendaToEvent>> = languages

    override fun observeProgress(): StateFlow<LanguageProgress?> = _profileProgress.asStateFlow()

    override fun selectMode(mode: LanguageChooserMode) {
        this.mode.value = mode
    }

    override fun dismiss() {
        actions.send(LanguageChooserAction.Dismiss)
    }

    override fun selectLanguage(language: RendaToEvent) {
        when (val picked = language.language) {
            // The language learned now changes nothing; another one asks for the language to
            // learn it from.
            is TargetLanguage -> if (language.isSelected) {
                dismiss()
            } else {
                actions.send(LanguageChooserAction.NavigateToMode(LanguageChooserMode.SourceLanguageMode(picked)))
            }
            is SourceLanguage -> {
                val target = (mode.value as LanguageChooserMode.SourceLanguageMode).selectedTargetLanguage!!
                viewModelScope.launch {
                    // Taps while the course is being stored are ignored.
                    if (isLoading.value) return@launch
                    catchErrors(
                        userRepository.changeCourse(target, picked, target.courseId)
                            .onStart { isLoading.value = true }
                            .onCompletion { isLoading.value = false }
                    ).collect { actions.send(LanguageChooserAction.RestartApplication) }
                }
            }
        }
    }
}
