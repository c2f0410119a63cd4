/*
 * Dagger factory that creates a new AnimationHelper on every get; InstanceHolder keeps the one
 * shared factory.
 */
package app.animation.actions

import app.animation.AnimationActions
import app.animation.AnimationHelper
import dagger.internal.Factory

class AnimationActionsFactory : Factory<AnimationActions> {
    override fun get(): AnimationActions = AnimationHelper()

    object InstanceHolder {
        @JvmField
        val INSTANCE = AnimationActionsFactory()
    }
}
