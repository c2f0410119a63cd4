/*
 * Classroom API failure that carries a name, a numeric code and a typed category. Its message
 * overrides Throwable's message and is also handed to the IOException constructor.
 */
package com.belriria.student.network.error

import androidx.annotation.StringRes
import com.belriria.student.R
import java.io.IOException

data class ClassroomApiError(
        val name: String,
        override val message: String,
        val code: Int,
        val type: ClassroomErrorType
) : IOException(message) {

    /**
     * Each category maps to a string resource for the UI, and several share one:
     * STUDENT_NOT_FOUND, STUDENT_NOT_FOUND_IN_CLASS and UNKNOWN all use error_student_not_found.
     */
    enum class ClassroomErrorType(@StringRes val stringResId: Int) {
        CLASS_NOT_FOUND(R.string.error_class_not_found),
        STUDENT_NOT_FOUND(R.string.error_student_not_found),
        STUDENT_NOT_FOUND_IN_CLASS(R.string.error_student_not_found),
        ALREADY_MEMBER(R.string.error_already_member),
        STUDENT_LIMIT_EXCEEDED(R.string.error_student_limit_exceeded),
        ALLOWED_ONLY_FOR_B2C_STUDENTS(R.string.error_allowed_only_for_b2c_students),
        ALLOWED_ONLY_FOR_DKT_STUDENTS(R.string.error_allowed_only_for_dkt_students),
        INVITATION_TOKEN_NOT_VALID(R.string.error_invitation_token_not_valid),
        UNKNOWN(R.string.error_student_not_found)
    }
}
