package com.belriria.student.model.user

/**
 * How the user signs in. id is the name analytics reports for the social providers.
 */
enum class AuthenticationProvider(val id: String) {
    TRIAL("trial"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    APPLE("apple"),
    DKT("dkt"),
    NEPTUN("neptun"),
    ORGANIZATION_CODE("organization_code"),
    PUBLIC_ADMINISTRATION("public_administration")
}
