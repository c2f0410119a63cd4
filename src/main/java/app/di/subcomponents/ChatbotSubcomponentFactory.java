/*
 * Builds a ChatbotFragment injector over the shared root component, creating its modules on every
 * call.
 */
package app.di.subcomponents;

import app.di.ChatbotModule;
import app.di.ImageLoaderModule;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;
import dagger.android.AndroidInjector;

public final class ChatbotSubcomponentFactory implements AndroidInjector.Factory<ChatbotFragment> {
  private final AppComponent appComponentImpl;

  public ChatbotSubcomponentFactory(AppComponent appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public AndroidInjector<ChatbotFragment> create(ChatbotFragment fragment) {
    // Each call pairs a new ChatbotModule with a new ImageLoaderModule, so no module state is
    // shared across fragments.
    return new ChatbotSubcomponentImpl(appComponentImpl, new ChatbotModule(), new ImageLoaderModule(), fragment);
  }
}
