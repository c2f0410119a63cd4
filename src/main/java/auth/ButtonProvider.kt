/*
 * The four sign-in buttons a login screen can offer.
 */
package auth

enum class ButtonProvider { GOOGLE, FACEBOOK, DKT, ORGANIZATION }
