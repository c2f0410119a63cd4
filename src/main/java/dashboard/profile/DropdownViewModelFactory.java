/*
 * Builds a ProfileViewModel from six dagger.internal providers, querying each once per get() and
 * passing the results positionally to the constructor, so nothing is cached between calls. Two
 * arguments come in as concrete factory types and are stored in Provider fields.
 */
package dashboard.profile;

import crash.CrashReporter;
import time.DateTimeProvider;
import app.di.ProfileFragmentViewModelFactory;
import app.dropdown.DropDownNotificationViewModel;
import dagger.internal.Factory;
import dagger.internal.Provider;
import resources.ResourceProvider;
import user.repository.UserRepository;
import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

public final class DropdownViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<CrashReporter> crashlyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DateTimeProvider> dateTimeProvider;

  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<DropDownNotificationViewModel> dropdownNotificationViewModelProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public DropdownViewModelFactory(Provider<CrashReporter> crashlyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DateTimeProvider> dateTimeProvider,
      UserSettingsRepositoryFactory userSettingsRepositoryProvider,
      ProfileFragmentViewModelFactory dropdownNotificationViewModelProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dateTimeProvider = dateTimeProvider;
    // Unchecked cast through raw Provider: a factory that yields a different type fails with
    // ClassCastException in get(), not here.
    this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
    // Assigned without a cast, so ProfileFragmentViewModelFactory must already be a
    // Provider<DropDownNotificationViewModel>.
    this.dropdownNotificationViewModelProvider = dropdownNotificationViewModelProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public final ProfileViewModel get() {
    // Values are passed in field order, which has to line up with ProfileViewModel's parameter
    // list.
    return new ProfileViewModel(crashlyticsProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get(), userSettingsRepositoryProvider.get(), dropdownNotificationViewModelProvider.get(), resourceProvider.get());
  }
}
