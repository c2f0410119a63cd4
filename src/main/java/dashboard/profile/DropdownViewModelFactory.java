package dashboard.profile;

import crash.CrashReporter;
import time.DateTimeProvider;
import di.DropDownNotificationViewModelFactory;
import app.dropdown.DropDownNotificationViewModel;
import fc.b_2;
import fc.d_2;
import resources.ResourceProvider;
import user.repository.UserRepository;
import usersettings.UserSettingsRepository;
import usersettings.UserSettingsRepositoryFactory;

/**
 * Builds a ProfileViewModel from six providers. Each get() queries every provider and returns a
 * new instance.
 */
public final class DropdownViewModelFactory implements b_2 {
  private final d_2<CrashReporter> crashlyticsProvider;

  private final d_2<UserRepository> userRepositoryProvider;

  private final d_2<DateTimeProvider> dateTimeProvider;

  private final d_2<UserSettingsRepository> userSettingsRepositoryProvider;

  private final d_2<DropDownNotificationViewModel> dropdownNotificationViewModelProvider;

  private final d_2<ResourceProvider> resourceProvider;

  public DropdownViewModelFactory(d_2<CrashReporter> crashlyticsProvider,
      d_2<UserRepository> userRepositoryProvider,
      d_2<DateTimeProvider> dateTimeProvider,
      UserSettingsRepositoryFactory userSettingsRepositoryProvider,
      DropDownNotificationViewModelFactory dropdownNotificationViewModelProvider,
      d_2<ResourceProvider> resourceProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dateTimeProvider = dateTimeProvider;
    // This unchecked double cast throws ClassCastException if the factory is not a d_2. A wrong
    // element type fails only where get()'s result is used.
    this.userSettingsRepositoryProvider = (d_2<UserSettingsRepository>) (d_2) userSettingsRepositoryProvider;
    this.dropdownNotificationViewModelProvider = dropdownNotificationViewModelProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the ProfileViewModel constructor.
    return new ProfileViewModel(crashlyticsProvider.get(), userRepositoryProvider.get(), dateTimeProvider.get(), userSettingsRepositoryProvider.get(), dropdownNotificationViewModelProvider.get(), resourceProvider.get());
  }
}
