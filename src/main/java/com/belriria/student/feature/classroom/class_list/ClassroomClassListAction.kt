package com.belriria.student.feature.classroom.class_list

import com.belriria.student.model.classroom.ClassroomClass

/**
 * What the class list asks its screen to do: open a class, or go back.
 */
sealed class ClassroomClassListAction {
    data object BackClicked : ClassroomClassListAction()

    data class ClassroomClassSelected(val classroom: ClassroomClass) : ClassroomClassListAction()
}
