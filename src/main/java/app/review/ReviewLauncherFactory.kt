/*
 * Stateless factory that returns a new ReviewRequester on each get; InstanceHolder shares a single
 * factory instance.
 */
package app.review

import dagger.internal.Factory

class ReviewLauncherFactory : Factory<ReviewLauncher> {
    override fun get(): ReviewLauncher = ReviewRequester()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ReviewLauncherFactory()
    }
}
