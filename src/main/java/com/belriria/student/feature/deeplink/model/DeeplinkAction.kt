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

    @Parcelize
    data object None : DeeplinkAction()

    @Parcelize
    data object Consumed : DeeplinkAction()
}
