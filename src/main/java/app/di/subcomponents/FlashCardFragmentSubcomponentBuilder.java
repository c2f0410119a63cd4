/*
 * Dagger factory for FlashCardFragment injectors. Each call builds a FlashCardSubcomponentImpl
 * from the held app component, a new FlashCardModule, a new ImageLoaderModule and the fragment.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment;

import dagger.android.AndroidInjector;
import app.di.FlashCardModule;
import app.di.ImageLoaderModule;

public final class FlashCardFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        FlashCardFragment fragment = (FlashCardFragment) instance;
        // Both modules are created on every call, so no module state is shared between fragments.
        return new FlashCardSubcomponentImpl(this.appComponentImpl, new FlashCardModule(), new ImageLoaderModule(), fragment);
    }

    public FlashCardFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }
}
