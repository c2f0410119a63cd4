/*
 * Holds an app user's account, consent, membership, level, subscription and language settings as
 * an immutable parcelable value. From those flags it works out the sign-in provider, the terms
 * variant, the support email resource, and the onboarding and consent status. Each derived
 * property is recomputed from the stored fields on every read. Equality and hashing are written by
 * hand over all constructor properties, so the constructor and both overrides must be kept in
 * step.
 */
package com.belriria.student.model.user

import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import kotlinx.parcelize.Parcelize
import app.chatbot3.UserType

/**
 * Parcelize builds the Parcelable code from the primary constructor, so only constructor
 * properties travel in a parcel and each property type must itself be parcelable; the computed
 * getters below are rebuilt from them after unparceling.
 */
@Parcelize
data class User(
    val id: Long = 0,
    val clientId: Long = 0,
    val invitationCode: String = "",
    val email: String? = null,
    val registrationDate: String? = null,
    val appleId: String? = null,
    val googleId: String? = null,
    val facebookId: String? = null,
    val token: String? = null,
    val isTacAccepted: Boolean = false,
    val isPpAccepted: Boolean = false,
    val isMarketingConsentAccepted: Boolean = false,
    val isAnalyticalConsentAccepted: Boolean = false,
    val profileImageUri: String = "",
    val level: UserLevel = UserLevel(),
    val isRegistered: Boolean = false,
    val userLevel: Int? = null,
    val isDktMember: Boolean,
    val isNeptunMember: Boolean,
    val isPublicAdministrationMember: Boolean,
    val isClassroomMember: Boolean,
    val isOrganizationMember : Boolean,
    val fullName: String,
    val isPro: Boolean,
    val isNeedToShowChangeNameScreen: Boolean,
    val currentLevel: Int,
    val onboardingLessonId: Long? = null,
    val currentLevelNameDetails: LevelNameDetails,
    val subscriptionState: SubscriptionState,
    val targetLanguageCourseId: Int,
    val promotionCode: PromotionCodeResult? = null,
    val sourceLanguage: SourceLanguage? = null,
    val targetLanguage: TargetLanguage? = null,
    val abInfo: AbInfo? = null,
    val userVariables: UserVariables? = null,
    val roundOfStreak: String? = null
) : Parcelable {

    /**
     * Branches are tried top to bottom, so membership flags win over social ids: a user with
     * isDktMember true and a googleId set resolves to DKT, and Neptun beats DKT when both flags
     * are true. TRIAL is returned only when neither membership flag is set and all three social
     * ids are null.
     */
    val authProvider: AuthenticationProvider
        get() = when {
            isNeptunMember -> AuthenticationProvider.NEPTUN
            isDktMember -> AuthenticationProvider.DKT
            facebookId != null -> AuthenticationProvider.FACEBOOK
            googleId != null -> AuthenticationProvider.GOOGLE
            appleId != null -> AuthenticationProvider.APPLE
            else -> AuthenticationProvider.TRIAL
        }

    /**
     * Yields false both when the product has no trial and when the payment has no product at all.
     */
    val hasTrialPeriod: Boolean
        get() = subscriptionState.payment.product?.hasTrialPeriod ?: false

    /**
     * Only the public administration flag selects the variant; every other membership falls back
     * to B2C.
     */
    val termsAndConditionsType: TermsAndConditionsType
        get() = when {
            isPublicAdministrationMember -> TermsAndConditionsType.PUBLIC_ADMINISTRATION
            else -> TermsAndConditionsType.B2C
        }

    fun getUserSupportEmailRes(
        lessonId: Long? = null,
        publicAdministrationAuthToken: String? = null
    ): Int {
        // A non-null publicAdministrationAuthToken alone is enough to pick the public
        // administration address, whatever the user's flags say.
        return if (!isPublicAdministrationMember && publicAdministrationAuthToken == null) {
            // Order matters: an organization member passing lessonId 5 gets the organization
            // address, because lessonId is consulted only after Neptun, DKT and organization
            // membership are ruled out; with none of them and no lessonId the B2C address is
            // returned.
            when {
                isNeptunMember ->
                    R.string.support_email_neptun

                isDktMember ->
                    R.string.support_email_dkt

                isOrganizationMember ->
                    R.string.support_email_organization

                lessonId != null ->
                    R.string.support_email_lms

                else ->
                    R.string.support_email_b2c
            }
        } else {
            R.string.support_email_public_administration
        }
    }


    /**
     * Because authProvider prefers Neptun, a user with both the Neptun and DKT flags is never a
     * DKT parent; a null userVariables also gives false, and the with block just returns the
     * condition.
     */
    val isDktParent: Boolean
        get() = with(authProvider == AuthenticationProvider.DKT && userVariables?.userType === UserType.PARENT) {
            this
        }

    /**
     * Compares every constructor property in declaration order and stops at the first difference;
     * derived getters are not compared, and a new constructor property left out here would be
     * ignored when comparing users.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (clientId != other.clientId) return false
        if (invitationCode != other.invitationCode) return false
        if (email != other.email) return false
        if (registrationDate != other.registrationDate) return false
        if (appleId != other.appleId) return false
        if (googleId != other.googleId) return false
        if (facebookId != other.facebookId) return false
        if (token != other.token) return false
        if (isTacAccepted != other.isTacAccepted) return false
        if (isPpAccepted != other.isPpAccepted) return false
        if (isMarketingConsentAccepted != other.isMarketingConsentAccepted) return false
        if (isAnalyticalConsentAccepted != other.isAnalyticalConsentAccepted) return false
        if (profileImageUri != other.profileImageUri) return false
        if (level != other.level) return false
        if (isRegistered != other.isRegistered) return false
        if (userLevel != other.userLevel) return false
        if (isDktMember != other.isDktMember) return false
        if (isNeptunMember != other.isNeptunMember) return false
        if (isPublicAdministrationMember != other.isPublicAdministrationMember) return false
        if (isClassroomMember != other.isClassroomMember) return false
        if (isOrganizationMember != other.isOrganizationMember) return false
        if (fullName != other.fullName) return false
        if (isPro != other.isPro) return false
        if (isNeedToShowChangeNameScreen != other.isNeedToShowChangeNameScreen) return false
        if (currentLevel != other.currentLevel) return false
        if (onboardingLessonId != other.onboardingLessonId) return false
        if (currentLevelNameDetails != other.currentLevelNameDetails) return false
        if (subscriptionState != other.subscriptionState) return false
        if (targetLanguageCourseId != other.targetLanguageCourseId) return false
        if (promotionCode != other.promotionCode) return false
        if (sourceLanguage != other.sourceLanguage) return false
        if (targetLanguage != other.targetLanguage) return false
        if (abInfo != other.abInfo) return false
        if (userVariables != other.userVariables) return false
        if (roundOfStreak != other.roundOfStreak) return false

        return true
    }

    /**
     * Folds each property into the running value with the multiply-by-31 step, so the result
     * depends on property order; nullable values contribute 0 when null, and Int fields are added
     * directly.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + invitationCode.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (registrationDate?.hashCode() ?: 0)
        result = 31 * result + (appleId?.hashCode() ?: 0)
        result = 31 * result + (googleId?.hashCode() ?: 0)
        result = 31 * result + (facebookId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + isTacAccepted.hashCode()
        result = 31 * result + isPpAccepted.hashCode()
        result = 31 * result + isMarketingConsentAccepted.hashCode()
        result = 31 * result + isAnalyticalConsentAccepted.hashCode()
        result = 31 * result + profileImageUri.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + isRegistered.hashCode()
        // A null userLevel and a userLevel of 0 hash the same, which is allowed because equals
        // still tells them apart.
        result = 31 * result + (userLevel ?: 0)
        result = 31 * result + isDktMember.hashCode()
        result = 31 * result + isNeptunMember.hashCode()
        result = 31 * result + isPublicAdministrationMember.hashCode()
        result = 31 * result + isClassroomMember.hashCode()
        result = 31 * result + isOrganizationMember.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + isPro.hashCode()
        result = 31 * result + isNeedToShowChangeNameScreen.hashCode()
        result = 31 * result + currentLevel
        result = 31 * result + (onboardingLessonId?.hashCode() ?: 0)
        result = 31 * result + currentLevelNameDetails.hashCode()
        result = 31 * result + subscriptionState.hashCode()
        result = 31 * result + targetLanguageCourseId
        result = 31 * result + (promotionCode?.hashCode() ?: 0)
        result = 31 * result + (sourceLanguage?.hashCode() ?: 0)
        result = 31 * result + (targetLanguage?.hashCode() ?: 0)
        result = 31 * result + (abInfo?.hashCode() ?: 0)
        result = 31 * result + (userVariables?.hashCode() ?: 0)
        // The nullable-receiver hashCode extension returns 0 for a null roundOfStreak, matching
        // the ?: 0 used for the other nullable fields.
        result = 31 * result + roundOfStreak.hashCode()
        return result
    }

    /**
     * A registered user with userLevel 0 counts as finished; only null marks the level as unset.
     */
    val isOnboardingFinished: Boolean
        get() = with(isRegistered && userLevel != null) {
            this
        }

    /**
     * Both the terms flag and the privacy flag must be true; either one alone leaves this false.
     */
    val isTermsAndConditionsAccepted: Boolean
        get() = with(isTacAccepted && isPpAccepted) {
            this
        }

    /**
     * Unlike authProvider, this ignores the Neptun flag, so a Neptun member with no social ids and
     * no DKT flag reads as true here while authProvider reports NEPTUN.
     */
    val isUnknownTimeTraveller: Boolean
        get() = with(
            facebookId == null &&
                googleId == null &&
                appleId == null &&
                !isDktMember
        ) {
            this
        }

    /**
     * The empty companion gives User a User.Companion receiver on which extension functions can be
     * declared.
     */
    companion object
}
