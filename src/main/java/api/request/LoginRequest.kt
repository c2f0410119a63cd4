package api.request

import com.google.gson.annotations.SerializedName

/**
 * A login: by e-mail, or through a provider's account (client id and access token) with the
 * consents and codes given at sign-in (the provider by its id). A login with neither makes a
 * trial user.
 */
data class LoginRequest(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("authentication_provider")
    val authenticationProvider: String? = null,
    @SerializedName("client_id")
    val clientId: String? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("profile_image_uri")
    val profileImageUri: String? = null,
    @SerializedName("is_dkt_member")
    val isDktMember: Boolean? = null,
    @SerializedName("is_terms_accepted")
    val isTermsAccepted: Boolean? = null,
    @SerializedName("is_privacy_policy_accepted")
    val isPrivacyPolicyAccepted: Boolean? = null,
    @SerializedName("is_marketing_consent_accepted")
    val isMarketingConsentAccepted: Boolean? = null,
    @SerializedName("is_analytical_consent_accepted")
    val isAnalyticalConsentAccepted: Boolean? = null,
    @SerializedName("classroom_code")
    val classroomCode: String? = null,
    @SerializedName("organization_code")
    val organizationCode: String? = null,
    @SerializedName("invitation_code")
    val invitationCode: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("password")
    val password: String? = null
)
