/*
 * Builds, for each conversation guide fragment, an injector that sets the fragment's factory,
 * navigator and view model from the root component. The root is read when create runs, but the
 * returned lambda does its provider lookups only when inject is called.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ViewModelProviderFactory;
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment;
import conversation.guide.ConversationGuideViewModelImpl;
import dagger.android.AndroidInjector;

/** Injector factory for the chatbot lesson's conversation guide sheet: its view model, in its store. */
public final class ConversationGuideFragmentInjectorFactory implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public ConversationGuideFragmentInjectorFactory(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        AppComponent root = appComponentImpl;
        // The create argument is not used; the lambda works on whatever target it is handed.
        return (AndroidInjector<ConversationGuideFragment>) target -> {
            target.viewModelFactory = root.viewModelFactoryProvider.get();
            target.navigator = root.navigatorProvider.get();
            // ViewModelProvider returns the instance already in the fragment's store if there is
            // one, so the factory lambda and its crash reporter and user repository lookups run
            // only on the first inject for that store.
            target.viewModel = new ViewModelProvider(target, new ViewModelProviderFactory<>(() ->
                    new ConversationGuideViewModelImpl(root.crashReporter.get(), root.userRepository.get())))
                    .get(ConversationGuideViewModelImpl.class);
        };
    }
}
