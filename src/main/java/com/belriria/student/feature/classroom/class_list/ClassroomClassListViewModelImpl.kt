/*
 * Drives the classroom class-list screen. Fetch requests from init, onStart and class-result bus
 * events all pass through one throttled shared flow. Each fetch stores the repository list in
 * state and clears the first-loading flag. The two state flows are combined into list items: two
 * loading placeholders until the first fetch lands, then an add-classroom entry followed by one
 * item per class. Clicks are matched back to the stored class by id and sent as actions.
 */
package com.belriria.student.feature.classroom.class_list

import events.ActionChannels
import androidx.lifecycle.viewModelScope
import app.assignment.status.AssignmentStatus
import app.base.BaseViewModel
import classroom.ClassroomRepository
import com.belriria.student.feature.classroom.class_list.ClassroomClassListAction.BackClicked
import com.belriria.student.feature.classroom.class_list.ClassroomClassListAction.ClassroomClassSelected
import com.belriria.student.feature.classroom.class_list.ClassroomListItem.AddClassroom
import com.belriria.student.feature.classroom.class_list.ClassroomListItem.ClassroomListItemClass
import com.belriria.student.feature.classroom.class_list.ClassroomListItem.Loading
import com.belriria.student.model.classroom.ClassroomClass
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import flow.throttleFirst
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import time.DateTimeProvider
import user.repository.UserRepository

internal class ClassroomClassListViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    dateTimeProvider: DateTimeProvider
) : BaseViewModel(crashlytics, userRepository),
    ClassroomClassListViewModel {

    //Actions
    override val actions = ActionChannels.create<ClassroomClassListAction>(this)
    /**
     * Carries fetch requests; the one-slot buffer lets emit return without waiting for a busy
     * collector.
     */
    private val fetchClassroomClassesActions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    //Internal flow
    private val _isFirstLoading = MutableStateFlow(true)
    /**
     * Holds the last list from the repository; click handling looks classes up here by id.
     */
    private val _classroomClasses = MutableStateFlow(emptyList<ClassroomClass>())

    //Outputs
    override val classroomClassListItems =
        combine(_classroomClasses, _isFirstLoading) { classrooms, isFirstLoading ->
            if (isFirstLoading) {
                // Shown until the first fetch completes; the flag is never set back to true, so
                // later refetches keep the previous list on screen.
                listOf(
                    Loading(-1),
                    Loading(-2)
                )
            } else {
                // The add-classroom entry always comes first; a null open-assignment count is
                // shown as zero due.
                listOf(AddClassroom) + classrooms.map {
                    ClassroomListItemClass(
                        id = it.id,
                        className = it.name,
                        teacherName = it.teacher.name,
                        targetLanguage = it.targetLanguage,
                        assignmentStatus = AssignmentStatus.AssignmentsDue(it.openAssignments ?: 0),
                        dktInfo = it.dktInfo
                    )
                }
            }
        }.stateIn(viewModelScope, sharingStarted, emptyList())

    init {
        // Fetch requests are throttled to one per 400 ms
        viewModelScope.launch {
            fetchClassroomClassesActions
                .throttleFirst(400L, dateTimeProvider)
                .collectLatest {
                    // Launching separately means a newer request does not cancel a fetch already
                    // running, since collectLatest only cancels this short block.
                    viewModelScope.launch {
                        val classrooms = classroomRepository.getClassroomClassList()
                        _classroomClasses.value = classrooms
                        _isFirstLoading.value = false
                    }
                }
        }

        sendFetchClassroomClassesAction()

        viewModelScope.launch {
            // A class result posted on the bus triggers a refetch so the list reflects the change.
            eventBus.subscribe(ViewEvent.ClassResult::class) {
                sendFetchClassroomClassesAction()
            }
        }
    }

    override fun onClassItemClicked(listItem: ClassroomListItemClass) {
        viewModelScope.launch {
            // Reads the current list; if the clicked id is gone after a refresh, no action is
            // sent.
            val classroomClass = _classroomClasses.first().firstOrNull { classroomClass ->
                classroomClass.id == listItem.id
            }
            classroomClass?.let {
                actions.send(ClassroomClassSelected(it))
            }
        }
    }

    fun sendFetchClassroomClassesAction() {
        viewModelScope.launch {
            fetchClassroomClassesActions.emit(Unit)
        }
    }

    override fun onStart() {
        sendFetchClassroomClassesAction()
    }

    override fun onBackClicked() {
        actions.send(BackClicked)
    }
}
