/*
 * Each info sheet is a parcelable subtype that overrides only the texts it has. The base getters
 * answer null for the rest and the OK label for the button. Sheets that carry a server message
 * show it as description, while fixed sheets point to string resources. Parcelize lets every
 * subtype travel in a Bundle as a screen argument.
 */
package com.belriria.student.feature.billing.info

import android.os.Parcelable
import app.info.InfoPage
import com.belriria.student.R
import kotlinx.parcelize.Parcelize

/**
 * What an info sheet shows. Texts come either from the server (title, description) or from
 * resources (titleRes, descriptionRes); a resource wins where both are set.
 */
sealed class InfoType : Parcelable {
    /**
     * These defaults are getters without backing fields, so the base class stores nothing. Each
     * subtype's parcel carries only its own constructor properties, and the objects carry none.
     */
    open val title: String? get() = null
    open val titleRes: Int? get() = null
    open val description: String? get() = null
    open val descriptionRes: Int? get() = null
    /**
     * The button label is never null. Only WelcomeDktParent replaces the OK label, using the
     * continue string instead.
     */
    open val buttonRes: Int get() = R.string.info_button_ok

    @Parcelize
    data class RestorePurchaseSuccess(val message: String?) : InfoType() {
        /**
         * A non-null Int may override Int?, so titleRes is always set for this sheet. description
         * passes the message through unchanged; a null message therefore leaves both description
         * and descriptionRes null.
         */
        override val titleRes: Int get() = R.string.info_restore_purchase_success_title
        override val description: String? get() = message
    }

    @Parcelize
    data class RestorePurchaseError(val message: String?) : InfoType() {
        override val titleRes: Int get() = R.string.info_restore_purchase_error_title
        override val description: String? get() = message
    }

    @Parcelize
    data object WelcomeDktParent : InfoType() {
        override val titleRes: Int get() = R.string.info_welcome_dkt_parent_title
        override val descriptionRes: Int get() = R.string.info_welcome_dkt_parent_description
        override val buttonRes: Int get() = R.string.info_button_continue
    }

    @Parcelize
    data class UserAlreadyPro(val message: String?) : InfoType() {
        override val titleRes: Int get() = R.string.info_user_already_pro_title
        override val description: String? get() = message
    }

    /**
     * This is the only subtype whose title comes from data. title is a constructor property,
     * titleRes stays null, and message becomes the description.
     */
    @Parcelize
    data class PublicAdministrationExamRequirement(override val title: String?, val message: String?) : InfoType() {
        override val description: String? get() = message
    }

    @Parcelize
    data class MissingFeature(val page: InfoPage) : InfoType() {
        /**
         * The title resource is read from page on every access. Because page is a constructor
         * property it is written into the parcel, so InfoPage must be a type Parcelize can write.
         */
        override val titleRes: Int get() = page.titleRes
        override val descriptionRes: Int get() = R.string.info_missing_feature_description
    }

    /**
     * As a data object, each fixed sheet has a readable toString and compares equal to the
     * instance restored from a parcel.
     */
    @Parcelize
    data object FaqWhyChooseBelririaPro : InfoType() {
        override val titleRes: Int get() = R.string.info_faq_why_choose_pro_title
        override val descriptionRes: Int get() = R.string.info_faq_why_choose_pro_description
    }

    @Parcelize
    data object FaqProVsFreeDifferences : InfoType() {
        override val titleRes: Int get() = R.string.info_faq_pro_vs_free_title
        override val descriptionRes: Int get() = R.string.info_faq_pro_vs_free_description
    }

    @Parcelize
    data object FaqLearnOnMultipleDevices : InfoType() {
        override val titleRes: Int get() = R.string.info_faq_multiple_devices_title
        override val descriptionRes: Int get() = R.string.info_faq_multiple_devices_description
    }

    @Parcelize
    data object FaqGiftPro : InfoType() {
        override val titleRes: Int get() = R.string.info_faq_gift_pro_title
        override val descriptionRes: Int get() = R.string.info_faq_gift_pro_description
    }

    @Parcelize
    data object Faq7DayTrial : InfoType() {
        override val titleRes: Int get() = R.string.info_faq_7_day_trial_title
        override val descriptionRes: Int get() = R.string.info_faq_7_day_trial_description
    }

    @Parcelize
    data object ExpressionStrength : InfoType() {
        override val titleRes: Int get() = R.string.info_expression_strength_title
        override val descriptionRes: Int get() = R.string.info_expression_strength_description
    }

    @Parcelize
    data object SupportProblemWithPro : InfoType() {
        override val titleRes: Int get() = R.string.info_support_problem_with_pro_title
        override val descriptionRes: Int get() = R.string.info_support_problem_with_pro_description
    }

    /**
     * The two cross-platform sheets differ only in their string resources; both keep the default
     * OK button.
     */
    @Parcelize
    data object CrossPlatformSubscriptionWeb : InfoType() {
        override val titleRes: Int get() = R.string.info_cross_platform_web_title
        override val descriptionRes: Int get() = R.string.info_cross_platform_web_description
    }

    @Parcelize
    data object CrossPlatformSubscriptioniOS : InfoType() {
        override val titleRes: Int get() = R.string.info_cross_platform_ios_title
        override val descriptionRes: Int get() = R.string.info_cross_platform_ios_description
    }
}
