/*
 * Holds the debug lesson list for one mode, a single optional selection, and the start command.
 * setMode fills allListItems, and typeList combines that list with the selection into
 * CheckableItem rows. onStartButtonClicked sends a LearnAction.Loading through a channel that the
 * fragment collects and hands to LessonLauncher.
 */
package com.belriria.student.feature.debug.lessons

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.core.DebugLesson
import crash.CrashReporter
import debuglessons.CheckableItem
import debuglessons.DebugLessonsViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import flavor.Flavor
import common.TypedLessonId
import user.repository.UserRepository
import app.base.BaseViewModel
import java.util.EnumSet

class DebugLessonsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val flavor: Flavor,
) : BaseViewModel(crashlytics, userRepository), DebugLessonsViewModel {

    /**
     * A default Channel hands each element to one receiver, and send suspends until a collector
     * takes it.
     */
    private val _navigationCommand = Channel<LearnAction>()

    override val navigationCommand: Flow<LearnAction> = _navigationCommand.receiveAsFlow()

    override val selectedItem: StateFlow<TypedLessonId?>
        get() = _selectedItem
    /**
     * A null value means nothing is selected, which is also the initial state.
     */
    private val _selectedItem = MutableStateFlow<TypedLessonId?>(null)

    private val allListItems = MutableStateFlow<List<TypedLessonId>>(emptyList())

    /**
     * For example, the list [A, B] with B selected gives [CheckableItem(false, A),
     * CheckableItem(true, B)]. Any change to either input rebuilds the whole list.
     */
    override val typeList = combine(allListItems, selectedItem) {
        list, selected -> list.map { CheckableItem(selected == it, it) }.toList()
    }.stateIn(viewModelScope, sharingStarted(), emptyList())


    /**
     * Read by onStartButtonClicked. It stays 0 until setMode is called.
     */
    private var mode: Int = 0

    override fun toggleSelection(item: CheckableItem) {
        // Tapping the selected item clears the selection. Tapping any other item replaces it, so
        // at most one item is ever selected.
        _selectedItem .value = if(item.typedLessonId == _selectedItem.value) null else item.typedLessonId
    }

    override fun setMode(mode: Int) {
        this.mode = mode
        // Mode 0 lists every DebugLesson in id order. Mode 1 depends on the flavor and uses
        // inclusive declaration-order ranges. Any other mode or flavor gives an empty list.
        allListItems.value = when (mode) {
            0 -> {
                DebugLesson.entries.sortedWith(LessonIdComparator())
            }

            1 -> when (flavor) {
                // EnumSet.range throws IllegalArgumentException if the first constant is declared
                // after the second.
                Flavor.STAGE -> EnumSet.range(
                    DebugLesson.CHAT_BOT,
                    DebugLesson.FILL_THE_GAP_SHARED_GRAMMAR
                ).toList()

                Flavor.UAT -> EnumSet.range(
                    DebugLesson.CHATBOT_EN_1,
                    DebugLesson.CHATBOT_DE_2
                ).toList()

                else -> emptyList()
            }
            else -> emptyList()
        }
    }

    override fun onStartButtonClicked() {
        viewModelScope.launch {
            // The lesson sent depends only on the mode: 0 gives EXERCISE_LESSON and 1 gives
            // CHAT_BOT. Any other mode throws before anything is sent. The selected id is read
            // later by LessonLauncher.
            _navigationCommand.send(
                LearnAction.Loading(
                    when (mode) {
                        0 -> DebugLesson.EXERCISE_LESSON
                        1 -> DebugLesson.CHAT_BOT
                        else -> throw IllegalArgumentException("Please handle other lesson types as well")
                    }
                )
            )
        }
    }
}
