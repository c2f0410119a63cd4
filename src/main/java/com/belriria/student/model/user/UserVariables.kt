/*
 * Parcelable holder for an optional user type, null by default.
 */
package com.belriria.student.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.chatbot3.UserType

@Parcelize
data class UserVariables (
    val userType: UserType? = null
): Parcelable
