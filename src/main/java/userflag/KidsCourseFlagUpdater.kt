/*
 * Contract for adjusting a stored consent flag when the user's level changes.
 */
package userflag

interface KidsCourseFlagUpdater {
    suspend fun update(newUserLevel: Int?)
}
