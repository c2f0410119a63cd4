package com.belriria.student.feature.classroom.class_list

import app.actions.ActionSource
import app.base.BaseView
import kotlinx.coroutines.flow.StateFlow

/**
 * The student's classes as list rows; a tapped class is sent as ClassroomClassSelected.
 */
interface ClassroomClassListViewModel : BaseView, ActionSource<ClassroomClassListAction> {
    val classroomClassListItems: StateFlow<List<ClassroomListItem>>

    fun onClassItemClicked(listItem: ClassroomListItem.ClassroomListItemClass)

    fun onStart()

    fun onBackClicked()
}
