package com.belriria.student.feature.institutional_user.institutional_login

/** Which cancel FAQ the user reads when the app could not cancel the store subscription. */
enum class CancelSubscriptionFaqType {
    IOS,
    GENERIC,
}
