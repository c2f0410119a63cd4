/*
 * Parcelable navigation argument carrying an optional class code and invitation token.
 */
package com.belriria.student.feature.classroom.join

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassroomJoinParams(
    val classCode: String? = null,
    val invitationToken: String? = null
): Parcelable
