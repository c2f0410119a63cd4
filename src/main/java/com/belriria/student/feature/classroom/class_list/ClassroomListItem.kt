package com.belriria.student.feature.classroom.class_list

import app.assignment.status.AssignmentStatus
import com.belriria.student.model.classroom.ClassroomClassDktInfo
import com.belriria.student.model.core.TargetLanguage

/**
 * Rows of the classroom class list: the join row, a placeholder while loading, or a class.
 */
sealed class ClassroomListItem {

    data object AddClassroom : ClassroomListItem()

    /**
     * Placeholders carry negative ids so two of them stay distinct rows.
     */
    data class Loading(val id: Long) : ClassroomListItem()

    data class ClassroomListItemClass(
        val id: String,
        val className: String,
        val teacherName: String,
        val targetLanguage: TargetLanguage,
        val assignmentStatus: AssignmentStatus,
        val dktInfo: ClassroomClassDktInfo?
    ) : ClassroomListItem()
}
