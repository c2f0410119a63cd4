/*
 * Declares a Kotlin singleton object with no members.
 */
package app.singleton

object SharedInstanceHolder
