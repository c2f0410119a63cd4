package com.belriria.student.feature.deeplink.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What an opened deeplink asks the app to do. Consumed marks one that has been handled.
 */
sealed class DeeplinkAction : Parcelable {
    @Parcelize
    data class OpenLesson(val lessonId: Long, val courseId: Long?) : DeeplinkAction()

    @Parcelize
    data object OpenHome : DeeplinkAction()

    @Parcelize
    data object OpenProfile : DeeplinkAction()

    @Parcelize
    data object OpenShop : DeeplinkAction()

    @Parcelize
    data class ApplyCode(val code: String) : DeeplinkAction()

    /**
     * A DKT link to a lesson of a DKT assignment; either id may be missing, and then the app opens
     * as usual.
     */
    @Parcelize
    data class DktRedirect(val lessonId: Long?, val dktAssignmentId: Long?) : DeeplinkAction()

    /**
     * A promotion code link; the code is cleared once the login has used it.
     */
    @Parcelize
    data class PromotionCode(val code: String?) : DeeplinkAction()

    /**
     * A Neptun login link, for the e-mail address its zero-password login is for; with a language
     * code the app switches to that language first.
     */
    @Parcelize
    data class NeptunLogin(val languageCode: String?, val email: String? = null) : DeeplinkAction()

    /**
     * A public-administration (e-government) login link, for the e-mail address its zero-password
     * login is for.
     */
    @Parcelize
    data class PublicAdministrationLogin(val email: String?) : DeeplinkAction()

    @Parcelize
    data object None : DeeplinkAction()

    @Parcelize
    data object Consumed : DeeplinkAction()
}
