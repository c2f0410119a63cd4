/*
 * Abstract base declaring a private, late-initialized platform name and target platform version.
 */
package platform

abstract class Platform {
    private lateinit var platformName: String
    private lateinit var targetPlatformVersion: PlatformVersion

    final override fun toString(): String = throw NullPointerException()
}
