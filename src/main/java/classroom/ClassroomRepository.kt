package classroom

import api.ClassroomApi
import app.classroom.assignment.Assignment
import app.classroom.assignment.AssignmentLabelState
import app.classroom.assignment.AssignmentLessonId
import app.classroom.assignment.AssignmentLessonResult
import app.classroom.assignment.AssignmentPagingData
import app.classroom.assignment.AssignmentState
import app.classroom.assignment.ClassroomLeave
import app.classroom.assignment.DktAssignment
import app.classroom.assignment.Student
import app.classroom.assignment.toClassroomClass
import app.classroom.model.AssignmentDto
import app.settings.AppSettingsRepository
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import time.DateTimeProvider
import user.repository.UserRepository

/**
 * The student's side of the classroom service: the classes they are in, looking a class up by
 * its code, joining it, and the assignments of a class page by page.
 */
class ClassroomRepository(
    private val appSettingsRepository: AppSettingsRepository,
    private val classroomApi: ClassroomApi,
    private val dateTimeProvider: DateTimeProvider,
    private val userRepository: UserRepository
) {

    // Classes carry the language the app is learning now; the service does not send it.
    // Nothing in the app stores the settings' course language yet, so the signed-in user's course
    // stands in for it.
    private suspend fun targetLanguage(): TargetLanguage =
        appSettingsRepository.getLanguageFlow().first()
            ?: userRepository.getCachedUser().targetLanguage
            ?: appSettingsRepository.getLanguageFlow().filterNotNull().first()

    suspend fun getClassroomClassList(): List<ClassroomClass> {
        val user = userRepository.getCachedUser()!!
        val targetLanguage = targetLanguage()
        return classroomApi.getStudentClasses(user.id).map { it.toClassroomClass(targetLanguage) }
    }

    /** The student's classes as the service has them now (the dashboard badge counts their open assignments). */
    fun observeClassrooms(studentId: Long): Flow<List<ClassroomClass>> = flow {
        val targetLanguage = targetLanguage()
        emit(classroomApi.getStudentClasses(studentId).map { it.toClassroomClass(targetLanguage) })
    }

    fun getClassByCode(classCode: String): Flow<ClassroomClass> = flow {
        emit(classroomApi.getClassByCode(classCode).toClassroomClass(targetLanguage()))
    }

    fun joinClassroom(user: User, classCode: String, fullName: String, invitationToken: String?): Flow<Student> = flow {
        val request = ClassroomJoinRequest(
            userId = user.id,
            fullName = fullName,
            proStatus = if (user.isPro) 1L else 0L,
            accessToken = user.token!!,
            email = user.email,
            xp = user.level.points,
            profileImageUrl = user.profileImageUri.ifEmpty { null },
            lastActivity = Instant.ofEpochMilli(dateTimeProvider.now()).toString(),
            invitationToken = invitationToken,
            provider = user.authProvider.id
        )
        emit(Student(classroomApi.joinClassroom(request, classCode).fullName))
    }

    /**
     * PagerImpl reads each emission as a PageResult (see PagingSource), so the page travels with
     * its total and size under the source's List<Assignment> type.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAssignments(page: Int, userId: String, classId: String, assignmentType: String): Flow<List<Assignment>> = flow {
        val response = classroomApi.getAssignments(userId, classId, assignmentType, page)
        emit(AssignmentPagingData(response.assignments.map { it.toAssignment() }, response.total, response.limit, response.page))
    } as Flow<List<Assignment>>

    fun leaveClassroom(classroomId: String, studentId: Long): Flow<ClassroomLeave> = flow {
        val token = userRepository.getCachedUser()!!.token!!
        emit(ClassroomLeave(classroomApi.leaveClassroom(studentId, classroomId, token).deleted))
    }

    /** The assignment a DKT redirect names, with the class it belongs to. */
    fun observeDktAssignment(dktAssignmentId: Long): Flow<DktAssignment> = flow {
        val assignment = classroomApi.getAssignmentByDktId(dktAssignmentId)
        emit(DktAssignment(assignment.id, assignment.classroomClassId!!))
    }

    fun observeClassroomClass(classId: String, studentId: Long): Flow<ClassroomClass> = flow {
        emit(classroomApi.getClassroom(studentId, classId).toClassroomClass(targetLanguage()))
    }

    private fun AssignmentDto.toAssignment() = Assignment(
        id = id,
        title = title,
        subTitle = subTitle,
        isVoluntary = isVoluntary,
        deadline = deadline,
        status = AssignmentState.entries.first { it.value == status },
        lessonIds = lessonIds.map { AssignmentLessonId(it.lessonIdInClassroom, it.externalLessonId) },
        myResults = myResults?.map {
            AssignmentLessonResult(
                id = it.id,
                solutionDate = it.solutionDate,
                isLateSubmission = it.lateSubmission,
                lesson = AssignmentLessonId(it.lessonIds.lessonIdInClassroom, it.lessonIds.externalLessonId),
                solutionRatio = it.solutionRatio
            )
        },
        labelState = AssignmentLabelState(labelState.state, labelState.date)
    )
}
