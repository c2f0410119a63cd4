package app.di.subcomponents;

import injection.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchingFactoryProvider implements Provider {
  public final int switchingId;

  public final AppComponentImpl appComponentImpl;

  public SwitchingFactoryProvider(AppComponentImpl appComponentImpl, int switchingId) {
    this.switchingId = switchingId;
    this.appComponentImpl = appComponentImpl;
  }

  // Creates the factory selected by switchingId; any other id falls through to the last one.
  @Override
  public Object get() {
    switch (switchingId) {
      case 0:
      return new ExpressionSubcomponentFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 1:
      return new LessonSubcomponentFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 2:
      return new StreakSubcomponentFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 3:
      return new ClassroomClassListFragmentSubcomponentBuilder(AppComponentImpl.componentOf(appComponentImpl));

      case 4:
      return new EvraRixFragmentSubcomponentBuilder(AppComponentImpl.componentOf(appComponentImpl));

      case 5:
      return new ReviewSubcomponentFactory(AppComponentImpl.componentOf(appComponentImpl));

      case 6:
      return new BravoFenSubcomponentFactory(AppComponentImpl.componentOf(appComponentImpl));

      // Negative and out-of-range ids also reach this branch, so a wrong id returns
      // FullScreenBlockerActivitySubcomponentBuilder without error.
      default:
      return new FullScreenBlockerActivitySubcomponentBuilder(AppComponentImpl.componentOf(appComponentImpl));
    }
  }
}
