/*
 * Creates a new LeaveReviewFragmentSubcomponentImpl for each fragment passed to create, bound to
 * the root component and that fragment. An argument of another type fails the cast with
 * ClassCastException.
 */
package app.di.subcomponents;

import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one LeaveReviewFragment.
 */
public final class LeaveReviewFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public LeaveReviewFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        return new LeaveReviewFragmentSubcomponentImpl(this.appComponentImpl, (LeaveReviewFragment) instance);
    }
}
