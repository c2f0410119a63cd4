/*
 * Retrofit service for the user account: login by several routes, reading the profile with
 * different scopes, updating profile fields, advertising ids, and a zero-password sign-in. It also
 * covers user actions, progress, streak history, timer sync and account deletion. In the
 * zero-password sign-in, the two initiate calls return a ZeroPasswordInitResponse and the poll
 * call returns the same AuthResultResponse as the logins. Suspend methods that return a body type
 * throw on an HTTP error status. The four profile updates return Response instead, so callers must
 * check the status and read the body themselves.
 */
package api

import api.request.AdvertisingIdsRequest
import api.request.DktLoginRequest
import api.request.LoginRequest
import api.request.SyncTimerRequest
import api.request.UpdateLanguagesRequest
import api.request.UpdateLevelRequest
import api.request.UpdateNameRequest
import api.request.UpdateUserRequest
import api.request.UserActionRequest
import api.request.ZeroPasswordInitHuRequest
import api.request.ZeroPasswordInitRequest
import api.request.ZeroPasswordPollRequest
import app.chatbot3.AdvertisingIdsResponse
import app.chatbot3.AuthResultResponse
import app.chatbot3.StreakHistory
import app.chatbot3.UserProfile
import app.chatbot3.ZeroPasswordInitResponse
import progression.CurrentIslandInfo
import progression.LanguageProgress
import timer.SyncTimerResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    /**
     * The boolean is sent as the text of the Skip-Auth-Token header, for example true.
     */
    @POST("1/users/login/")
    suspend fun login(
        @Body request: LoginRequest,
        @Header("Skip-Auth-Token") skipAuthToken: Boolean
    ): AuthResultResponse

    @POST("1/users/idp_authentication")
    suspend fun loginWithIdp(@Body request: DktLoginRequest): AuthResultResponse

    /**
     * The scopes are fixed in the path string, and the scopes[] form can list several, as
     * getProfileWithMyResults does.
     */
    @GET("1/users/profile?scopes[]=user")
    suspend fun getProfile(): UserProfile

    @GET("1/users/profile?scopes[]=user&scopes[]=my_results")
    suspend fun getProfileWithMyResults(): UserProfile

    /**
     * Here scopes has no brackets, unlike the other profile reads in this interface.
     */
    @GET("1/users/profile?scopes=current_island_info")
    suspend fun getCurrentIslandInfo(): CurrentIslandInfo

    /**
     * saveProfile, updateLearnedLanguageProfile and updateProfileNoLanguageCheck post to
     * 1/users/profile/ with a trailing slash, while updateProfile posts without one. Each of the
     * four sends a different request type.
     */
    @POST("1/users/profile/")
    suspend fun saveProfile(@Body request: UpdateLevelRequest): Response<AuthResultResponse>

    @POST("1/users/profile")
    suspend fun updateProfile(@Body request: UpdateNameRequest): Response<AuthResultResponse>

    /**
     * The fixed Prevent-Learned-Language-Difference-Error header is added on every call of this
     * method and of the next one.
     */
    @POST("1/users/profile/")
    @Headers("Prevent-Learned-Language-Difference-Error: true")
    suspend fun updateLearnedLanguageProfile(@Body request: UpdateUserRequest): Response<AuthResultResponse>

    @POST("1/users/profile/")
    @Headers("Prevent-Learned-Language-Difference-Error: true")
    suspend fun updateProfileNoLanguageCheck(@Body request: UpdateLanguagesRequest): Response<AuthResultResponse>

    @POST("1/users/advertising_ids")
    suspend fun updateAdvertisingIds(@Body request: AdvertisingIdsRequest): AdvertisingIdsResponse

    // Initiate zero password authentication
    @POST("1/users/initiate_zero_password_authentication_neptun")
    suspend fun initiateZeroPassword(@Body request: ZeroPasswordInitRequest): ZeroPasswordInitResponse

    // Initiate zero password authentication for Hungarian
    @POST("1/users/initiate_zero_password_authentication")
    @Headers("Forced-Accept-Languages: hu")
    suspend fun initiateZeroPasswordHu(@Body request: ZeroPasswordInitHuRequest): ZeroPasswordInitResponse

    // Poll zero password authentication
    @POST("1/users/poll_zero_password_authentication")
    suspend fun pollZeroPassword(@Body request: ZeroPasswordPollRequest): AuthResultResponse

    // Log user action
    @POST("1/users/user_action")
    suspend fun postUserAction(@Body request: UserActionRequest): AuthResultResponse

    /**
     * Language progress comes from the profile endpoint with the language_progress scope, not from
     * a path of its own.
     */
    @GET("1/users/profile?scopes[]=language_progress")
    suspend fun getLanguageProgress(): LanguageProgress

    /**
     * Streak history is paged, and each call returns only the page it is given.
     */
    @GET("2/users/streak_history")
    suspend fun getStreakHistory(@Query("page") page: Int): StreakHistory

    @POST("1/users/sync_timer")
    suspend fun syncTimer(@Body request: SyncTimerRequest): SyncTimerResponse

    /**
     * There is no request body, and the Any return type means no fixed response shape is expected.
     */
    @POST("1/users/destroy")
    suspend fun destroyAccount(): Any
}
