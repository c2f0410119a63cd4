/*
 * Wires an ExpressionItemFragment. The constructor wraps the fragment in an InstanceFactory and
 * feeds it, with the module, into two factories: one built on an ExpressionAudioPlayer and one on
 * an ExerciseHelper. Both factories then go into a single ExpressionItemViewModel held for the
 * subcomponent's life. inject sets the fragment's shared fields from AppComponent and passes that
 * view model, the module and the captured fragment to a static provider for viewModel.
 */
package app.di.subcomponents;

import app.di.ExpressionItemModule;
import app.di.ExpressionItemPresenterFactory;
import app.di.ExpressionItemViewModelFactory;
import app.di.ExpressionItemViewModelProvider;
import app.expression.audio.ExpressionAudioPlayer;
import app.expression.item.ExpressionItemViewModel;
import audioplayer.ExerciseHelper;
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment;
import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;
import dagger.android.support.DaggerFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExpressionItemSubcomponent implements AndroidInjector {
  private final AppComponent appComponentImpl;

  private final ExpressionItemModule expressionItemModule;

  private final ExpressionItemSubcomponent expressionItemFragmentSubcomponentImpl = this;

  private final ExpressionItemFragment instance2;

  public final ExpressionItemViewModel expressionItemViewModel;

  public ExpressionItemSubcomponent(AppComponent appComponentImpl,
      ExpressionItemModule expressionItemModule, ExpressionItemFragment instance2) {
    this.appComponentImpl = appComponentImpl;
    this.expressionItemModule = expressionItemModule;
    this.instance2 = instance2;
    // The same wrapper goes to both factories below, so each sees the fragment captured at
    // creation.
    InstanceFactory fragmentInstance = (InstanceFactory) InstanceFactory.create(instance2);
    // The audio player uses expressionRepository while the ExerciseHelper below uses audioPlayer;
    // each feeds only its own factory.
    ExpressionAudioPlayer expressionAudioPlayer = new ExpressionAudioPlayer(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.expressionRepository, appComponentImpl.vibrator);
    ExpressionItemPresenterFactory expressionItemPresenterFactory = new ExpressionItemPresenterFactory(expressionItemModule, fragmentInstance, expressionAudioPlayer);
    ExerciseHelper exerciseHelper = new ExerciseHelper(appComponentImpl.crashReporter, appComponentImpl.userRepository, appComponentImpl.audioPlayer, appComponentImpl.vibrator);
    ExpressionItemViewModelFactory expressionItemViewModelFactory = new ExpressionItemViewModelFactory(expressionItemModule, fragmentInstance, exerciseHelper);
    // Built after both factories, which it receives directly, so this order must hold.
    expressionItemViewModel = new ExpressionItemViewModel(appComponentImpl.crashReporter, appComponentImpl.userRepository, expressionItemPresenterFactory, expressionItemViewModelFactory, appComponentImpl.syncService);
  }

  @Override
  public void inject(Object arg0) {
    ExpressionItemFragment fragment = (ExpressionItemFragment) arg0;
    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.fragmentInjector());
    fragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
    fragment.navigator = appComponentImpl.navigatorProvider.get();
    // Unlike the other fields, expressionRepository is read from AppComponent and set on the
    // fragment as well as being used by the audio player.
    fragment.expressionRepository = appComponentImpl.expressionRepository.get();
    fragment.viewModel = ExpressionItemViewModelProvider.provideViewModel(expressionItemModule, instance2, expressionItemViewModel);
  }

}
