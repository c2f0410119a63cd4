package app.di.subcomponents;

import injection.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchingProvider implements Provider {
  public final int switchingId;

  public final AppComponentImpl appComponentImpl;

  public SwitchingProvider(AppComponentImpl appComponentImpl, int switchingId) {
    this.switchingId = switchingId;
    this.appComponentImpl = appComponentImpl;
  }

  // Creates the factory selected by switchingId; any other id falls through to the last one.
  @Override
  public Object get() {
    switch (switchingId) {
      case 0:
      return new DrariNexFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 1:
      return new MemoryExerciseFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 2:
      return new ExerciseTypeFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 3:
      return new ClassroomJoinFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 4:
      return new SettingsFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 5:
      return new ProfileFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 6:
      return new StreakWidgetIntroFactory(AppComponentImpl.componentOf(appComponentImpl));

      // Negative and out-of-range ids also land here, so a mistyped id yields
      // DefaultBindingFactory without error.
      default:
      return new DefaultBindingFactory(AppComponentImpl.componentOf(appComponentImpl));
    }
  }
}
