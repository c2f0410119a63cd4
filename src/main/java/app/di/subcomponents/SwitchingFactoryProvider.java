/*
 * Maps an integer id fixed at construction to one of eight subcomponent factories or builders,
 * each built on AppComponent.self(appComponentImpl). Every get() call returns a new instance, so
 * callers that need one shared factory must cache it themselves.
 */
package app.di.subcomponents;

import injection.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchingFactoryProvider implements Provider {
  // Fixed at construction; in the switch below, ids 0 to 6 select a distinct factory and every
  // other value, including negatives, selects FullScreenBlockerActivitySubcomponentBuilder.
  public final int switchingId;

  public final AppComponent appComponentImpl;

  public SwitchingFactoryProvider(AppComponent appComponentImpl, int switchingId) {
    this.switchingId = switchingId;
    this.appComponentImpl = appComponentImpl;
  }

  // Creates the factory selected by switchingId; any other id falls through to the last one.
  @Override
  public Object get() {
    switch (switchingId) {
      case 0:
      return new ExpressionSubcomponentFactory(AppComponent.self(appComponentImpl));

      case 1:
      return new LessonSubcomponentFactory(AppComponent.self(appComponentImpl));

      case 2:
      return new StreakSubcomponentFactory(AppComponent.self(appComponentImpl));

      case 3:
      return new ClassroomClassListFragmentSubcomponentBuilder(AppComponent.self(appComponentImpl));

      case 4:
      return new EvraRixFragmentSubcomponentBuilder(AppComponent.self(appComponentImpl));

      case 5:
      return new ReviewSubcomponentFactory(AppComponent.self(appComponentImpl));

      case 6:
      return new BravoFenSubcomponentFactory(AppComponent.self(appComponentImpl));

      default:
      return new FullScreenBlockerActivitySubcomponentBuilder(AppComponent.self(appComponentImpl));
    }
  }
}
