/*
 * Injects an ExpressionListFragment. The constructor takes seven providers from the root
 * AppComponent and builds one ExpressionListViewModelFactory, which every later inject call on
 * this subcomponent reuses. inject then sets five fields on the fragment, taking the view model
 * from ExpressionListModuleViewModelFactory with the module, the construction-time fragment and
 * that factory.
 */
package app.di.subcomponents;

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment;

import dagger.android.AndroidInjector;

import app.di.ExpressionListModule;
import modules.ExpressionListModuleViewModelFactory;

public final class ExpressionListFragmentSubcomponent implements AndroidInjector {
   private final AppComponent appComponentImpl;

   private final ExpressionListModule expressionListModule;

   private final ExpressionListFragmentSubcomponent expressionListFragmentSubcomponentImpl = this;

   private final ExpressionListFragment instance2;

   /**
    * Built once per subcomponent, so repeated inject calls pass the same factory instance.
    */
   public final app.di.ExpressionListViewModelFactory presenter;

   public ExpressionListFragmentSubcomponent(final AppComponent appComponentImpl,
      final ExpressionListModule expressionListModule, final ExpressionListFragment instance2) {
      this.appComponentImpl = appComponentImpl;
      this.expressionListModule = expressionListModule;
      this.instance2 = instance2;
       // The providers are passed through without calling get(), so nothing they supply is created
       // while the subcomponent is built.
       final fc.d_2<core.CoreServices> coreServices = appComponentImpl.coreServicesProvider;
       final fc.d_2<base.BaseServices> baseServices = appComponentImpl.baseServicesProvider;
       final fc.d_2<user.UserRepository> userRepository = appComponentImpl.userRepositoryProvider;
       final fc.d_2<app.expression.ExpressionRepository> expressionRepository = appComponentImpl.expressionRepositoryProvider;
       final fc.d_2<vocabulary.VocabularyRepository> vocabularyRepository = appComponentImpl.vocabularyRepositoryProvider;
       final fc.d_2<tracking.EventTracker> eventTracker = appComponentImpl.eventTrackerProvider;
       final fc.d_2<media.MediaPlayerController> mediaPlayerController = appComponentImpl.mediaPlayerControllerProvider;
        this.presenter = new app.di.ExpressionListViewModelFactory(coreServices, baseServices, userRepository, expressionRepository, vocabularyRepository, eventTracker, mediaPlayerController);
   }

   @Override
   public final void inject(Object arg1) {
      // Throws ClassCastException for any other type; the view model below is keyed to instance2,
      // not to arg1.
      final ExpressionListFragment expressionListFragment = (ExpressionListFragment) arg1;
      expressionListFragment.androidInjector = appComponentImpl.dispatchingAndroidInjector();
      expressionListFragment.screenServices = appComponentImpl.screenServicesProvider.get();
      expressionListFragment.screenTools = appComponentImpl.screenToolsProvider.get();
      // Uses the module instance that the subcomponent factory created, so each fragment's lookup
      // goes through its own module.
      expressionListFragment.viewModel = ExpressionListModuleViewModelFactory.provide(this.expressionListModule, instance2, this.presenter);
      expressionListFragment.expressionHelper = appComponentImpl.expressionHelperProvider.get();
   }
}
