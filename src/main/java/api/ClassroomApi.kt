/*
 * Retrofit service for a student's classrooms: joining by class code, leaving, listing and looking
 * up classes, and reading assignments. Each method is a suspend call, so callers run it from a
 * coroutine. Retrofit fills each {…} placeholder from the matching @Path argument and appends
 * @Query arguments to the address.
 */
package api

import app.classroom.model.AssignmentPagingResponseDto
import app.classroom.model.ClassroomClassDto
import app.classroom.model.ClassroomLeaveDto
import app.classroom.model.StudentDto
import app.classroom.model.AssignmentDto
import classroom.ClassroomJoinRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassroomApi {

    /**
     * The class code goes in the path, and the join details go in the body.
     */
    @POST("students/{classCode}/join")
    suspend fun joinClassroom(
        @Body classroomJoinRequest: ClassroomJoinRequest,
        @Path("classCode") classCode: String,
    ): StudentDto

    /**
     * Leaving is a DELETE whose token is sent as a query value, giving
     * students/{id}/leave/{classId}?token=….
     */
    @DELETE("students/{studentExternalId}/leave/{classId}")
    suspend fun leaveClassroom(
        @Path("studentExternalId") studentExternalId: Long,
        @Path("classId") classId: String,
        @Query("token") token: String,
    ): ClassroomLeaveDto

    /**
     * Assignments are paged through the path. The type and the page number are both segments, so
     * page 1 and page 2 are different URLs. Here externalId is a String, while the student ids in
     * the other methods are Long.
     */
    @GET("v2/students/{externalId}/classes/{classId}/assignments/{type}/{page}")
    suspend fun getAssignments(
        @Path("externalId") externalId: String,
        @Path("classId") classId: String,
        @Path("type") type: String,
        @Path("page") page: Int,
    ): AssignmentPagingResponseDto

    @GET("students/{studentExternalId}/classes")
    suspend fun getStudentClasses(
        @Path("studentExternalId") studentExternalId: Long,
    ): List<ClassroomClassDto>

    @GET("classes/byCode/{classCode}")
    suspend fun getClassByCode(
        @Path("classCode") classCode: String,
    ): ClassroomClassDto

    /**
     * Fetches one assignment keyed only by dktAssignmentId, with no student, class or page.
     */
    @GET("v2/assignmentsByDktId/{dktAssignmentId}")
    suspend fun getAssignmentByDktId(
        @Path("dktAssignmentId") dktAssignmentId: Long,
    ): AssignmentDto

    @GET("students/{externalId}/classes/{classId}")
    suspend fun getClassroom(
        @Path("externalId") externalId: Long,
        @Path("classId") classId: String,
    ): ClassroomClassDto
    
}
