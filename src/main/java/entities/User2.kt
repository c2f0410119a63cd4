package entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables

/**
 * The stored user row. clientId picks the row: 100 is the active user, 99 a saved copy. Languages
 * are kept as codes; the object columns go through UserConverters as JSON.
 */
@Entity(tableName = "user")
data class User2(
    val id: Long,
    @PrimaryKey
    val clientId: Long,
    val invitationCode: String,
    val targetLanguageCode: String?,
    val sourceLanguageCode: String?,
    val email: String?,
    val registrationDate: String?,
    val appleId: String?,
    val googleId: String?,
    val facebookId: String?,
    val token: String?,
    val isRegistered: Boolean,
    val tocAccepted: Boolean,
    val ppAccepted: Boolean,
    val isMarketingConsentAccepted: Boolean,
    val isAnalyticalConsentAccepted: Boolean,
    val userLevel: Int?,
    val isDktMember: Boolean,
    val isPublicAdministrationMember: Boolean,
    val onboardingLessonId: Long?,
    val profileImageUri: String,
    val isClassroomMember: Boolean,
    val isNeptunMember: Boolean,
    val isOrganizationMember: Boolean,
    val fullName: String,
    val isPro: Boolean,
    val isNeedToShowChangeName: Boolean,
    val level: UserLevel,
    val currentLevel: Int,
    val currentLevelNameDetails: LevelNameDetails,
    val subscriptionState: SubscriptionState,
    val promotionCode: PromotionCodeResult?,
    val abInfo: AbInfo?,
    val userVariables: UserVariables?,
    val roundOfStreak: String?,
    val targetLanguageCourseId: Int,
    // Not sent by the server nor stored: the Singular controller's upload keys, kept at their defaults.
    @Ignore val advertisingId: String? = null,
    @Ignore val forceAdvertisingIdUpload: Boolean = false,
    @Ignore val appSetId: String? = null
) {
    /**
     * The institutions the user belongs to, as analytics names them; empty for a plain consumer.
     */
    fun getCustomerTypes(): List<String> = listOfNotNull(
        "dkt".takeIf { isDktMember },
        "public_administration".takeIf { isPublicAdministrationMember },
        "classroom".takeIf { isClassroomMember },
        "neptun".takeIf { isNeptunMember },
        "organization".takeIf { isOrganizationMember },
    )
}
