package auth

import android.app.Activity
import android.os.Build
import api.UserApi
import api.request.LoginRequest
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import user.repository.UserMapper
import user.repository.UserRepository

/**
 * Logs the local user in on the server and stores the account the server answers with as the
 * active user (row 100, with its token for the following requests).
 */
class Authenticator(
    private val userApi: UserApi,
    private val userRepository: UserRepository,
) {
    /**
     * A trial login: the server makes an account for the anonymous local user, with the consents
     * the user gave on this device. Emits whether this was the device's first login (the local
     * user had no token yet).
     */
    fun loginWithTrial(): Flow<Boolean> = flow {
        val localUser = userRepository.getCachedUser()
        val response = userApi.login(
            LoginRequest(
                authenticationProvider = AuthenticationProvider.TRIAL.id,
                isTermsAccepted = localUser.isTacAccepted,
                isPrivacyPolicyAccepted = localUser.isPpAccepted,
                isMarketingConsentAccepted = localUser.isMarketingConsentAccepted,
                isAnalyticalConsentAccepted = localUser.isAnalyticalConsentAccepted,
                deviceName = Build.MODEL
            ),
            true
        )
        userRepository.cacheUser(UserMapper.toUser(UserMapper.toDtoFromResponse(response)))
        emit(localUser.token.isNullOrBlank())
    }

    /**
     * Logs out: the device forgets the user and its token. (The activity is for the third-party
     * sign-ins to sign out; only the trial login is in the build.)
     */
    suspend fun logout(activity: Activity) {
        userRepository.logout().collect()
    }

    /**
     * Deletes the account on the server (1/users/destroy), then the user's data on the device.
     */
    suspend fun deleteUser() {
        userRepository.deleteAccount().collect()
    }
}
