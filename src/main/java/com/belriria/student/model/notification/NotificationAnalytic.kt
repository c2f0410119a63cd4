package com.belriria.student.model.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The analytics event logged when the notification is shown.
 */
@Parcelize
data class NotificationAnalytic(
    val mainLabel: String,
) : Parcelable
