package auth

import android.app.Activity
import android.os.Build
import api.UserApi
import api.request.LoginRequest
import api.request.ZeroPasswordInitHuRequest
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import signinstandin.SignInStandIn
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

    /**
     * An organization account's login with its user name and password, sending the consents the
     * user gave on this device. Emits whether this was the device's first login. A wrong user name
     * or password fails with the server's 400.
     */
    fun login(
        userName: String,
        password: String,
        isTacAccepted: Boolean,
        isMarketingConsentAccepted: Boolean,
        isAnalyticalConsentAccepted: Boolean,
    ): Flow<Boolean> = flow {
        val localUser = userRepository.getCachedUser()
        val response = userApi.login(
            LoginRequest(
                authenticationProvider = AuthenticationProvider.ORGANIZATION_CODE.id,
                isTermsAccepted = isTacAccepted,
                isPrivacyPolicyAccepted = localUser.isPpAccepted,
                isMarketingConsentAccepted = isMarketingConsentAccepted,
                isAnalyticalConsentAccepted = isAnalyticalConsentAccepted,
                deviceName = Build.MODEL,
                userName = userName,
                password = password
            ),
            true
        )
        userRepository.cacheUser(UserMapper.toUser(UserMapper.toDtoFromResponse(response)))
        emit(localUser.token.isNullOrBlank())
    }

    /**
     * A login with the account a provider's sign-in handed back (Google, Facebook, or DKT, whose
     * account is a school user's), sending the consents the user gave on this device. Emits whether
     * this was the device's first login.
     */
    fun login(provider: AuthenticationProvider, account: SignInStandIn.Account, asSavedUser: Boolean = false, skipAuthToken: Boolean = true): Flow<Boolean> = flow {
        val localUser = userRepository.getCachedUser()
        if (asSavedUser) {
            // A B2C user's move to DKT: the school account becomes the saved user (row 99) and the
            // active user (row 100) and its token stay until the move's success step swaps them.
            val response = userApi.login(
                LoginRequest(
                    authenticationProvider = provider.id, clientId = account.clientId, accessToken = account.accessToken,
                    fullName = account.fullName, profileImageUri = account.profileImageUri, isDktMember = provider == AuthenticationProvider.DKT,
                    isTermsAccepted = localUser.isTacAccepted, isPrivacyPolicyAccepted = localUser.isPpAccepted,
                    isMarketingConsentAccepted = localUser.isMarketingConsentAccepted,
                    isAnalyticalConsentAccepted = localUser.isAnalyticalConsentAccepted, deviceName = Build.MODEL
                ),
                true
            )
            userRepository.saveUser(UserMapper.toUser(UserMapper.toDtoFromResponse(response)))
            return@flow emit(false)
        }
        userRepository.updateProfile(
            provider == AuthenticationProvider.DKT, account.profileImageUri, account.fullName, provider,
            account.clientId, account.accessToken, localUser.isTacAccepted, localUser.isPpAccepted,
            localUser.isMarketingConsentAccepted, localUser.isAnalyticalConsentAccepted, null, null, null, skipAuthToken
        ).collect()
        emit(localUser.token.isNullOrBlank())
    }

    /**
     * Polls the public-administration login started for an e-mail address: once the user has
     * confirmed it, the account becomes the active user and this answers true. Until then the
     * server refuses the poll token.
     */
    suspend fun isEmailVerified(pollToken: String): Boolean = try {
        userRepository.getAccessToken(pollToken).first()
        true
    } catch (notYet: HttpException) {
        false
    }

    /** One check of a public-administration login: emits the active user once it is confirmed, else nothing. */
    fun checkVerification(pollToken: String): Flow<User> = flow {
        if (isEmailVerified(pollToken)) emit(userRepository.getCachedUser())
    }

    /** Starts a public-administration login for an e-mail address; emits the token to poll with. */
    fun login(email: String): Flow<String> = flow { emit(resendVerificationEmail(email)) }

    /** Mails the public-administration login link to the address again; answers the new poll token. */
    suspend fun resendVerificationEmail(email: String): String =
        userApi.initiateZeroPasswordHu(ZeroPasswordInitHuRequest(email)).loginPollToken
}
