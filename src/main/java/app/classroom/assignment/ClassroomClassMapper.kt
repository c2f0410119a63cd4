/*
 * Turns a classroom class DTO into the ClassroomClass model. Plain fields are copied as they are,
 * while the teacher, info and count objects are rebuilt as model types. The target language comes
 * from the caller, not from the DTO.
 */
package app.classroom.assignment

import app.classroom.model.ClassroomClassDto
import com.belriria.student.model.classroom.AssignmentsCount
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.classroom.ClassroomClassDktInfo
import com.belriria.student.model.classroom.Teacher
import com.belriria.student.model.classroom.TeacherDktInfo
import com.belriria.student.model.core.TargetLanguage

/**
 * Teacher is read without a null check, but a null dktInfo on the class or teacher, or a null
 * assignmentsCount, stays null. AssignmentsCount gets its values by position, so all must stay
 * first and unresolved second.
 */
fun ClassroomClassDto.toClassroomClass(targetLanguage: TargetLanguage): ClassroomClass {
    return ClassroomClass(
        id = id,
        name = name,
        targetLanguage = targetLanguage,
        code = code,
        teacher = Teacher(
            email = teacher.email,
            name = teacher.name,
            dktInfo = teacher.dktInfo?.let { TeacherDktInfo(it.instituteUserId) }
        ),
        dktInfo = dktInfo?.let { ClassroomClassDktInfo(it.teacherId) },
        openAssignments = openAssignments,
        assignmentsCount = assignmentsCount?.let { AssignmentsCount(it.all, it.unresolved) }
    )
}
