package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.FlashCardsPagerModule;
import app.di.FlashCardsPagerPresenterFactory;
import app.lesson4.LessonSharedViewModelImpl;
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment;
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Injector factory for the lesson's flash card pager: its view model is kept in the fragment's
 * store; the lesson's shared view model is the one in LessonActivity's store. (The first commit's
 * FlashCardsPagerFragmentSubcomponentImpl needs the app providers and modules it names, not in yet;
 * the view model comes through its FlashCardsPagerPresenterFactory.)
 */
public final class FlashCardsPagerFragmentSubcomponentFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public FlashCardsPagerFragmentSubcomponentFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        return (AndroidInjector<FlashCardsPagerFragment>) target -> {
            // The cards are injected through the pager's injector.
            DaggerFragment_MembersInjector.injectAndroidInjector(target, appComponentImpl.fragmentInjector());
            target.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
            target.navigator = appComponentImpl.navigatorProvider.get();
            target.sharedViewModel = new ViewModelProvider(target.requireActivity()).get(LessonSharedViewModelImpl.class);
            target.viewModel = FlashCardsPagerPresenterFactory.providePresenter(new FlashCardsPagerModule(), target, () ->
                    new FlashCardsPagerViewModelImpl(appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(),
                            appComponentImpl.audioPlayer.get(), appComponentImpl.vibrator.get()));
        };
    }
}
