/*
 * Turns each non-null user the user repository emits into a classroom assignment request for the
 * requested page, using classId and assignmentType from the query parameters.
 */
package classroom.paging

import app.classroom.assignment.Assignment
import classroom.ClassroomRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import user.repository.UserRepository

class AssignmentPagingSource(
    private val classroomRepository: ClassroomRepository,
    private val userRepository: UserRepository
) : PagingSource<List<Assignment>> {

    override suspend fun load(params: PagingParams): Flow<List<Assignment>> {
        // A newly emitted user cancels the request made for the previous one.
        return userRepository.getLearningResults(100)
            .filterNotNull()
            .flatMapLatest { user ->
                with(params.queryParams!!) {
                    // Throws if queryParams is null or if either key lacks a String value.
                    classroomRepository.getAssignments(
                        page = params.requiredPage,
                        userId = user.id.toString(),
                        classId = get("classId") as String,
                        assignmentType = get("assignmentType") as String
                    )
                }
            }
    }

}
