/*
 * Builds a new AnimationController on every get call, taking a fresh AnimationActions from the
 * stored provider at that moment rather than at construction.
 */
package app.di.factories;

import app.animation.AnimationActions;
import inject.Factory;
import inject.Provider;

public final class AnimationControllerFactory implements Factory {
    private final Provider<AnimationActions> animationRunnerProvider;

    public AnimationControllerFactory(Provider<AnimationActions> animationRunnerProvider) {
        this.animationRunnerProvider = animationRunnerProvider;
    }

    @Override
    public final Object get() {
        return new AnimationController(animationRunnerProvider.get());
    }
}
