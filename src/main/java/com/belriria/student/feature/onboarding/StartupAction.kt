package com.belriria.student.feature.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the dashboard does once it opens: passed from onboarding or a notification, handled by the
 * engagement controller, then reset to Nothing.
 */
sealed class StartupAction : Parcelable {
    @Parcelize
    data object Nothing : StartupAction()

    @Parcelize
    data object ShowRendaTo : StartupAction()

    @Parcelize
    data object OpenShop : StartupAction()

    @Parcelize
    data object ShowClassroomTab : StartupAction()
}
