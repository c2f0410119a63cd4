package com.belriria.student.feature.institutional_user.institutional_login

/** Whether the DKT account still has to log in when a B2C user moves to it. */
enum class DktLoginRequirement {
    NEED_TO_LOGIN,
    LOGGED_IN_ALREADY,
}
