/*
 * Maps an integer id fixed at construction to one of eight binding factories, each built on
 * AppComponent.self(appComponentImpl); a fresh object is created on every get() call, with nothing
 * cached.
 */
package app.di.subcomponents;

import injection.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchingProvider implements Provider {
  // Ids 0 to 6 each pick one factory; any other value, for example 7 or -1, yields
  // DefaultBindingFactory.
  public final int switchingId;

  public final AppComponent appComponentImpl;

  public SwitchingProvider(AppComponent appComponentImpl, int switchingId) {
    // Both fields are public and final, so the selection cannot change after construction.
    this.switchingId = switchingId;
    this.appComponentImpl = appComponentImpl;
  }

  // Creates the factory selected by switchingId; any other id falls through to the last one.
  @Override
  public Object get() {
    switch (switchingId) {
      case 0:
      return new DrariNexFactory(AppComponent.self(appComponentImpl));

      case 1:
      return new MemoryExerciseFactory(AppComponent.self(appComponentImpl));

      case 2:
      return new ExerciseTypeFactory(AppComponent.self(appComponentImpl));

      case 3:
      return new ClassroomJoinFactory(AppComponent.self(appComponentImpl));

      case 4:
      return new SettingsFactory(AppComponent.self(appComponentImpl));

      case 5:
      return new ProfileFactory(AppComponent.self(appComponentImpl));

      case 6:
      return new StreakWidgetIntroFactory(AppComponent.self(appComponentImpl));

      default:
      return new DefaultBindingFactory(AppComponent.self(appComponentImpl));
    }
  }
}
