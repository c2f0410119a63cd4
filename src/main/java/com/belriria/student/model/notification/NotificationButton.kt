/*
 * A notification's button: its label, the navigation action it triggers, and an optional url.
 */
package com.belriria.student.model.notification

import android.os.Parcelable
import app.action.NavigationAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationButton(
    val action: NavigationAction,
    val label: String,
    val url: String?,
) : Parcelable
