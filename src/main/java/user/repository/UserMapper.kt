/*
 * Converts user data between three shapes: the server's AuthResultResponse, the stored User2
 * entity and the app's User model. toDtoFromResponse turns a response into a User2, toUser turns a
 * User2 into a User, and toDto goes back from User to User2. toDtoFromResponse calls private
 * helpers that rebuild the response's nested subscription and A/B-test parts. Wrappers expose the
 * three conversions as plain functions. Nothing is kept between calls, so each result depends only
 * on its input.
 */
package user.repository

import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.ChargedAlert
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables
import com.belriria.student.model.user.ab_test.OnboardingTrialSalesScreenAbTest
import com.belriria.student.model.user.ab_test.PaywallAbTest
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import com.belriria.student.model.user.findTargetLanguage
import com.belriria.student.model.user.sourceLanguageByCode
import app.chatbot3.AuthResultResponse
import app.chatbot3.UserType
import abtest.dto.OnboardingTrialSalesScreenAbTestDto
import abtest.dto.TimerGiftAbTestDto
import entities.User2
import app.billing.model.toProduct
import billing.ProductDto
import mapper.toPromotionCodeResult

object UserMapper {
    /**
     * Copies each field across and renames the consent and change-name flags. It rebuilds the
     * language objects from the stored codes: sourceLanguageByCode gets the source code alone, and
     * findTargetLanguage also gets the membership flags, course id and current level. The entity
     * keeps only codes, so after a round trip through toDto a User's languages are whatever these
     * lookups return.
     */
    fun User2.toUser(): User {
        return User(
            id = id,
            clientId = clientId,
            invitationCode = invitationCode,
            email = email,
            registrationDate = registrationDate,
            appleId = appleId,
            googleId = googleId,
            facebookId = facebookId,
            token = token,
            isTacAccepted = tocAccepted,
            isPpAccepted = ppAccepted,
            isMarketingConsentAccepted = isMarketingConsentAccepted,
            isAnalyticalConsentAccepted = isAnalyticalConsentAccepted,
            profileImageUri = profileImageUri,
            isRegistered = isRegistered,
            level = level,
            userLevel = userLevel,
            isDktMember = isDktMember,
            isNeptunMember = isNeptunMember,
            isPublicAdministrationMember = isPublicAdministrationMember,
            isClassroomMember = isClassroomMember,
            isOrganizationMember = isOrganizationMember,
            fullName = fullName,
            isPro = isPro,
            isNeedToShowChangeNameScreen = isNeedToShowChangeName,
            currentLevel = currentLevel,
            onboardingLessonId = onboardingLessonId,
            currentLevelNameDetails = currentLevelNameDetails,
            subscriptionState = subscriptionState,
            targetLanguageCourseId = targetLanguageCourseId,
            promotionCode = promotionCode,
            sourceLanguage = sourceLanguageByCode(sourceLanguageCode),
            targetLanguage = findTargetLanguage(
                isPublicAdministrationMember,
                isDktMember,
                isNeptunMember,
                targetLanguageCode,
                targetLanguageCourseId,
                currentLevel
            ),
            abInfo = abInfo,
            userVariables = userVariables,
            roundOfStreak = roundOfStreak
        )
    }

    /**
     * Reverses toUser, except that only the languages' codes are kept. The stored course id comes
     * from targetLanguage?.courseId, not from the user's targetLanguageCourseId field. A user with
     * no target language is therefore stored with course id 0 and null language codes.
     */
    fun User.toDto(): User2 {
        return User2(
            id = id,
            clientId = clientId,
            invitationCode = invitationCode,
            email = email,
            registrationDate = registrationDate,
            appleId = appleId,
            googleId = googleId,
            facebookId = facebookId,
            token = token,
            tocAccepted = isTacAccepted,
            ppAccepted = isPpAccepted,
            isMarketingConsentAccepted = isMarketingConsentAccepted,
            isAnalyticalConsentAccepted = isAnalyticalConsentAccepted,
            profileImageUri = profileImageUri,
            isRegistered = isRegistered,
            level = level,
            userLevel = userLevel,
            isDktMember = isDktMember,
            isNeptunMember = isNeptunMember,
            isPublicAdministrationMember = isPublicAdministrationMember,
            isClassroomMember = isClassroomMember,
            isOrganizationMember = isOrganizationMember,
            fullName = fullName,
            isPro = isPro,
            isNeedToShowChangeName = isNeedToShowChangeNameScreen,
            currentLevel = currentLevel,
            onboardingLessonId = onboardingLessonId,
            currentLevelNameDetails = currentLevelNameDetails,
            subscriptionState = subscriptionState,
            sourceLanguageCode = sourceLanguage?.code,
            targetLanguageCode = targetLanguage?.code,
            targetLanguageCourseId = targetLanguage?.courseId ?: 0,
            promotionCode = promotionCode,
            abInfo = abInfo,
            userVariables = userVariables,
            roundOfStreak = roundOfStreak
        )
    }

    /**
     * Builds the entity from the server response, and clientId is always 100 whatever the response
     * holds. isRegistered is true only when accountStatus is exactly "registered", so "Registered"
     * gives false. tocAccepted and ppAccepted both come from the single isTermsAccepted flag.
     * isPro is read from the subscription's payment, which buildSubscriptionState also reads.
     * onboardingLessonId is null when the A/B info has no onboarding lesson. If the userVariables
     * type matches no UserType, userType is null; if the response has no userVariables, the field
     * is null.
     */
    fun AuthResultResponse.toDtoFromResponse(): User2 {
        return User2(
            id = this.id,
            clientId = 100,
            invitationCode = this.invitationCode,
            email = this.email,
            registrationDate = this.registrationDate,
            appleId = this.appleId,
            googleId = this.googleId,
            facebookId = this.facebookId,
            token = this.token,
            isRegistered = this.accountStatus.equals("registered", ignoreCase = false),
            tocAccepted = this.isTermsAccepted,
            ppAccepted = this.isTermsAccepted,
            isMarketingConsentAccepted = this.isMarketingConsentAccepted,
            isAnalyticalConsentAccepted = this.isAnalyticalConsentAccepted,
            userLevel = this.userLevel,
            isDktMember = this.isDktMember,
            isPublicAdministrationMember = this.isPublicAdministrationMember,
            onboardingLessonId = (this.abInfo).onboardingLesson?.lessonId,
            profileImageUri = this.profileImageUri,
            isClassroomMember = this.isClassroomMember,
            isNeptunMember = this.isNeptunMember,
            isOrganizationMember = this.isOrganizationMember,
            fullName = this.fullName,
            isPro = this.subscription.payment.isPro,
            isNeedToShowChangeName = this.changeNameScreen.isNeedToShow,
            level = UserLevel(
                ranking = this.level.ranking,
                points = this.level.points,
                levelName = this.level.levelName,
                minPointToTheLevel = this.level.minPointToTheLevel,
                maxPointToTheLevel = this.level.maxPointToTheLevel,
                percentage = this.level.percentage,
            ),
            currentLevel = this.currentLevel,
            currentLevelNameDetails = this.currentLevelNameDetails.let {
                // Copies the five level-name fields into the model type one by one, as UserLevel
                // above does for the level.
                LevelNameDetails(
                    level = it.level,
                    displayLevel = it.displayLevel,
                    displayName = it.displayName,
                    cefrCode = it.cefrCode,
                    icon = it.icon
                )
            },
            subscriptionState = buildSubscriptionState(this),
            promotionCode = this.promotionCode?.let(::toPromotionCodeResult),
            sourceLanguageCode = this.sourceLanguage,
            targetLanguageCode = this.targetLanguage,
            abInfo = buildAbInfo(this),
            userVariables = this.userVariables?.let { variables ->
                UserVariables(
                    userType = UserType.entries.find { it.type == variables.type },
                )
            },
            roundOfStreak = this.roundOfStreak,
            targetLanguageCourseId = this.courseId
        )
    }

    // The same three conversions called as plain functions.
    @JvmName("userOf")
    fun toUser(entity: User2): User = entity.toUser()

    /**
     * Each wrapper needs its JvmName. An extension compiles to a JVM method that takes its
     * receiver as the first parameter, so without the new name the wrapper would have the same JVM
     * signature as the extension it calls.
     */
    @JvmName("entityOf")
    fun toDto(user: User): User2 = user.toDto()

    @JvmName("entityOfResponse")
    fun toDtoFromResponse(response: AuthResultResponse): User2 = response.toDtoFromResponse()

    /**
     * Payment and ChargedAlert are built with positional arguments, so the order here must follow
     * those constructors' parameter order. If two parameters of the same type swap places, the
     * code still compiles but the values go to the wrong fields. A missing product or charged
     * alert gives null, and a present product goes through ProductDto::toProduct.
     */
    private fun buildSubscriptionState(response: AuthResultResponse): SubscriptionState {
        val subscription = response.subscription
        val status = subscription.payment
        // The promotion itself is read directly; only its product is optional, and isAvailable is
        // copied unchanged.
        return SubscriptionState(
            payment = Payment(
                status.isPro,
                status.activationType,
                status.expirationDate,
                status.subscriptionStatus,
                status.subscriptionProvider,
                status.product?.let(ProductDto::toProduct),
                status.paymentDetails,
                status.chargedAlert?.let {
                    ChargedAlert(
                        it.chargedDate,
                        it.planPrice,
                        it.product,
                        it.amount,
                    )
                }
            ),
            promotion = Promotion(
                subscription.promotion.product?.let(ProductDto::toProduct),
                subscription.promotion.isAvailable
            )
        )
    }

    /**
     * Each of the three A/B tests is optional in the response. A missing test stays null in
     * AbInfo, and a present one is converted by its own helper below.
     */
    private fun buildAbInfo(response: AuthResultResponse): AbInfo {
        val abTests = response.abInfo
        return AbInfo(
            onboardingTrialSalesScreenAbTest = abTests.onboardingTrialSalesScreenAbTest?.let(UserMapper::onboardingTrialSalesScreenAbTestFromDto),
            timerGiftAbTest = abTests.timerGiftAbTest?.toTimerGiftAbTest(),
            paywallAbTest = abTests.paywallAbTest?.let(UserMapper::paywallAbTestFromDto),
        )
    }

    /**
     * The trial product is null when the test's DTO carries no product.
     */
    private fun onboardingTrialSalesScreenAbTestFromDto(dto: OnboardingTrialSalesScreenAbTestDto): OnboardingTrialSalesScreenAbTest {
        return OnboardingTrialSalesScreenAbTest(
            trialProduct = dto.product?.let(ProductDto::toProduct),
        )
    }

    /**
     * Copies the free and bonus minute counts unchanged.
     */
    private fun TimerGiftAbTestDto.toTimerGiftAbTest(): TimerGiftAbTest {
        return TimerGiftAbTest(
            freeMinutes = freeMinutes,
            bonusMinutes = bonusMinutes,
        )
    }

    /**
     * The response carries the paywall test as a plain Boolean. A null value gives no test in
     * buildAbInfo, while true or false becomes a test whose showPaywallScreen is that value.
     */
    private fun paywallAbTestFromDto(cohort: Boolean): PaywallAbTest {
        return PaywallAbTest(
            showPaywallScreen = cohort
        )
    }
}
