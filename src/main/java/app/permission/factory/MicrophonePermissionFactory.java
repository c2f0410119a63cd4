/*
 * Factory that builds a new MicrophonePermissionPresenter on each get call. It reads a crash
 * reporter and a user repository from its two stored providers only when get runs, not at
 * construction time.
 */
package app.permission.factory;

import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionPresenter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import crash.CrashReporter;
import user.repository.UserRepository;

public final class MicrophonePermissionFactory implements Factory {
  private final Provider<CrashReporter> crashlyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MicrophonePermissionFactory(Provider<CrashReporter> crashlyticsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Both providers are resolved on every call, crash reporter first, and passed to the presenter
   * in that same order.
   */
  @Override
  public final Object get() {
    CrashReporter crashReporter = crashlyticsProvider.get();
    UserRepository userRepository = userRepositoryProvider.get();
    return new MicrophonePermissionPresenter(crashReporter, userRepository);
  }
}
