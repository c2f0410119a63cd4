/*
 * Gson model of the user object, with each field read from its snake_case JSON key through
 * SerializedName. The top-level fields hold identity, token, consents, memberships, languages and
 * course. Nested classes group the A/B test assignments, the subscription (payment plus
 * promotion), level progress, level naming, the promotion code and user variables. Gson fills
 * fields by reflection and does not enforce Kotlin's non-null types, so a key missing from the
 * JSON can still leave a non-null field null at runtime.
 */
package app.chatbot3

import abtest.dto.OnboardingTrialSalesScreenAbTestDto
import abtest.dto.TimerGiftAbTestDto
import billing.ProductDto
import com.belriria.student.model.user.ActivationType
import com.belriria.student.model.user.CouponType
import com.belriria.student.model.user.SubscriptionProvider
import com.google.gson.annotations.SerializedName
import data.progress.OnboardingLessonInfoDto

/**
 * The user as the login, profile and device calls return it. UserMapper turns it into the stored
 * row.
 */
data class AuthResultResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("invitation_code")
    val invitationCode: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("registration_date")
    val registrationDate: String?,
    @SerializedName("apple_id")
    val appleId: String?,
    @SerializedName("google_id")
    val googleId: String?,
    @SerializedName("facebook_id")
    val facebookId: String?,
    @SerializedName("token")
    val token: String,
    @SerializedName("account_status")
    val accountStatus: String?,
    @SerializedName("is_terms_accepted")
    val isTermsAccepted: Boolean,
    @SerializedName("is_marketing_consent_accepted")
    val isMarketingConsentAccepted: Boolean,
    @SerializedName("is_analytical_consent_accepted")
    val isAnalyticalConsentAccepted: Boolean,
    @SerializedName("user_level")
    val userLevel: Int?,
    @SerializedName("is_dkt_member")
    val isDktMember: Boolean,
    @SerializedName("is_public_administration_member")
    val isPublicAdministrationMember: Boolean,
    @SerializedName("is_classroom_member")
    val isClassroomMember: Boolean,
    @SerializedName("is_neptun_member")
    val isNeptunMember: Boolean,
    @SerializedName("is_organization_member")
    val isOrganizationMember: Boolean,
    @SerializedName("profile_image_uri")
    val profileImageUri: String,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("ab_info")
    val abInfo: AbInfo,
    @SerializedName("subscription")
    val subscription: Subscription,
    @SerializedName("change_name_screen")
    val changeNameScreen: ChangeNameScreen,
    @SerializedName("level")
    val level: Level,
    @SerializedName("current_level")
    val currentLevel: Int,
    @SerializedName("current_level_name_details")
    val currentLevelNameDetails: LevelNameDetails,
    @SerializedName("promotion_code")
    val promotionCode: PromotionCode?,
    @SerializedName("source_language")
    val sourceLanguage: String?,
    @SerializedName("target_language")
    val targetLanguage: String?,
    @SerializedName("user_variables")
    val userVariables: UserVariables?,
    @SerializedName("round_of_streak")
    val roundOfStreak: String?,
    @SerializedName("course_id")
    val courseId: Int,
    // Sent with a confirmed zero-password login.
    @SerializedName("settings")
    val settings: SettingsResponse?
) {
    // The user's A/B test assignments. Every entry is nullable, so a test the server leaves out
    // reads as null rather than as a default.
    data class AbInfo(
        @SerializedName("onboarding_lesson")
        val onboardingLesson: OnboardingLessonInfoDto?,
        @SerializedName("onboarding_trial_sales_screen_ab_test")
        val onboardingTrialSalesScreenAbTest: OnboardingTrialSalesScreenAbTestDto?,
        @SerializedName("timer_gift_ab_test")
        val timerGiftAbTest: TimerGiftAbTestDto?,
        // Only whether the user is in the paywall cohort.
        @SerializedName("paywall_ab_test")
        val paywallAbTest: Boolean?
    )

    // Subscription state, split into what the user pays for now and the promotion that may be
    // offered.
    data class Subscription(
        @SerializedName("payment")
        val payment: Payment,
        @SerializedName("promotion")
        val promotion: Promotion
    )

    // Current payment state. Only isPro is a required primitive; activation type, expiry, status,
    // provider, product, details and the charge notice may all be null.
    data class Payment(
        @SerializedName("is_pro")
        val isPro: Boolean,
        @SerializedName("activation_type")
        val activationType: ActivationType?,
        @SerializedName("expiration_date")
        val expirationDate: String?,
        @SerializedName("subscription_status")
        val subscriptionStatus: String?,
        @SerializedName("subscription_provider")
        val subscriptionProvider: SubscriptionProvider?,
        @SerializedName("product")
        val product: ProductDto?,
        @SerializedName("payment_details")
        val paymentDetails: String?,
        @SerializedName("charged_alert")
        val chargedAlert: ChargedAlert?
    )

    // Data for a charge notice. Every value, including the date and amount, is kept as the raw
    // string from the JSON and is not parsed here.
    data class ChargedAlert(
        @SerializedName("charged_date")
        val chargedDate: String,
        @SerializedName("plan_price")
        val planPrice: String,
        @SerializedName("product")
        val product: String,
        @SerializedName("amount")
        val amount: String
    )

    // A promotion product with a flag for whether it may be offered now; the product itself may be
    // null.
    data class Promotion(
        @SerializedName("product")
        val product: ProductDto?,
        @SerializedName("is_available")
        val isAvailable: Boolean
    )

    // Server flag for whether the change-name screen should be shown.
    data class ChangeNameScreen(
        @SerializedName("is_need_to_show")
        val isNeedToShow: Boolean
    )

    // The user's standing in points: ranking, total points, the point range of the current level
    // and a percentage, all whole numbers.
    data class Level(
        @SerializedName("ranking")
        val ranking: Int,
        @SerializedName("points")
        val points: Int,
        @SerializedName("level_name")
        val levelName: String,
        @SerializedName("min_point_to_the_level")
        val minPointToTheLevel: Int,
        @SerializedName("max_point_to_the_level")
        val maxPointToTheLevel: Int,
        @SerializedName("percentage")
        val percentage: Int
    )

    // Display form of a level: the numeric level plus texts for showing it. The CEFR code and the
    // icon may be absent.
    data class LevelNameDetails(
        @SerializedName("level")
        val level: Int,
        @SerializedName("display_level")
        val displayLevel: String,
        @SerializedName("display_name")
        val displayName: String,
        @SerializedName("cefr_code")
        val cefrCode: String?,
        @SerializedName("icon")
        val icon: String?
    )

    // A coupon attached to the user. Gson converts the type value into CouponType.
    data class PromotionCode(
        @SerializedName("code")
        val code: String,
        @SerializedName("type")
        val type: CouponType
    )

    // User variables; only the nullable type string is read.
    data class UserVariables(
        @SerializedName("type")
        val type: String?
    )
}
