/*
 * Injects a FlashCardsPagerFragment. The constructor builds two factories once, reading the app
 * component's fields that carry the Provider suffix. Each inject call then fills the fragment with
 * app-wide objects, a presenter, a barcode writer and a view model. Both the presenter and the
 * view model are made by module methods that receive the fragment captured at creation together
 * with one of the two factories.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment;

import dagger.android.AndroidInjector;
import flashcards.FlashCardsViewModelFactory;
import inject.Provider;
import app.barcode.AztecWriter;
import app.di.FlashCardsPagerModule;
import app.di.FlashCardsPagerPresenterFactory;
import app.di.FlashCardsViewModelProvider;
import app.flashcard.FlashCardPresenterFactory;

public final class FlashCardsPagerFragmentSubcomponentImpl implements AndroidInjector {
    private final FlashCardsPagerFragmentSubcomponentImpl flashCardsPagerFragmentSubcomponentImpl = this;
    private final AppComponent appComponentImpl;
    private final FlashCardsPagerModule flashCardsPagerModule;
    private final FlashCardsPagerFragment instance2;
    public final FlashCardPresenterFactory viewModelProvider;
    public final FlashCardsViewModelFactory presenterProvider;

    public FlashCardsPagerFragmentSubcomponentImpl(AppComponent appComponentImpl, FlashCardsPagerModule flashCardsPagerModule, FlashCardsPagerFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.flashCardsPagerModule = flashCardsPagerModule;
        this.instance2 = instance2;
        // viewModelProvider holds the FlashCardPresenterFactory, which feeds fragment.presenter
        // below, and presenterProvider holds the FlashCardsViewModelFactory, which feeds
        // fragment.viewModel.
        this.viewModelProvider = new FlashCardPresenterFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.flashCardAudioPlayerProvider, appComponentImpl.vibratorProvider);
        // Three arguments go through raw Provider casts, and vibratorProvider is shared with the
        // presenter factory above.
        this.presenterProvider = new FlashCardsViewModelFactory(appComponentImpl.crashReporterProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.audioPlayerProvider, (Provider) appComponentImpl.analyticsProvider, (Provider) appComponentImpl.settingsRepositoryFactoryProvider, appComponentImpl.wrongAnswerDialogTitleProvider, appComponentImpl.correctAnswerDialogTitleProvider, appComponentImpl.expressionsViewModelProvider, appComponentImpl.settingsStoreProvider, appComponentImpl.lowVolumeMonitorProvider, appComponentImpl.clockProvider, appComponentImpl.fetchLessonPrefKeyProvider, (Provider) appComponentImpl.streakCountDownTickerProvider, appComponentImpl.vibratorProvider);
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        FlashCardsPagerFragment fragment = (FlashCardsPagerFragment) instance;
        // childFragmentInjector gets the app component's dispatching fragment injector so
        // fragments placed inside the pager can be injected.
        fragment.childFragmentInjector = this.appComponentImpl.getDispatchingAndroidInjectorOfFragment();
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // The fragment passed here is instance2 from creation and not the inject argument, so
        // inject must receive that same fragment.
        fragment.presenter = FlashCardsPagerPresenterFactory.provideFlashCardsPagerViewModel(this.flashCardsPagerModule, this.instance2, this.viewModelProvider);
        // A fresh AztecWriter is created on every inject call.
        fragment.barcodeWriter = new AztecWriter();
        fragment.viewModel = FlashCardsViewModelProvider.provideFlashCardsViewModel(this.flashCardsPagerModule, this.instance2, this.presenterProvider);
    }
}
