/*
 * Dagger factory for FlashCardsPagerFragment injectors. Each create call wraps the held app
 * component, a new FlashCardsPagerModule and the cast fragment in a new
 * FlashCardsPagerFragmentSubcomponentImpl.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment;

import dagger.android.AndroidInjector;
import app.di.FlashCardsPagerModule;

public final class FlashCardsPagerFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // A null instance passes this cast and reaches the subcomponent as null.
        FlashCardsPagerFragment fragment = (FlashCardsPagerFragment) instance;
        return new FlashCardsPagerFragmentSubcomponentImpl(this.appComponentImpl, new FlashCardsPagerModule(), fragment);
    }

    public FlashCardsPagerFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
