/*
 * Factory that assembles a WidgetUpdater from an AppWidgetManager and two ComponentNames, one for
 * each streak widget size. The constructor accepts the 2x1 and 4x2 component factories and keeps
 * them as ComponentName providers. Each get call resolves all three providers again and builds a
 * new updater.
 */
package app.widget.factory;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import inject.Factory;
import inject.Provider;

import app.di.StreakWidget2x1ComponentFactory;
import app.di.StreakWidget4x2ComponentFactory;

public final class WidgetUpdaterFactory implements Factory {
  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<ComponentName> widgetProvider2x1Provider;

  private final Provider<ComponentName> widgetProvider4x2Provider;

  public WidgetUpdaterFactory(Provider<AppWidgetManager> appWidgetManagerProvider,
      StreakWidget2x1ComponentFactory widgetProvider2x1Provider,
      StreakWidget4x2ComponentFactory widgetProvider4x2Provider) {
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    // Assigned straight to a Provider<ComponentName> field, so the 2x1 and 4x2 component factories
    // must be such providers.
    this.widgetProvider2x1Provider = widgetProvider2x1Provider;
    this.widgetProvider4x2Provider = widgetProvider4x2Provider;
  }

  @Override
  public final Object get() {
    AppWidgetManager appWidgetManager = appWidgetManagerProvider.get();
    ComponentName widget2x1Component = widgetProvider2x1Provider.get();
    ComponentName widget4x2Component = widgetProvider4x2Provider.get();
    // The 2x1 component comes before the 4x2 one; since both are ComponentName, swapping them
    // would still compile.
    return new WidgetUpdater(appWidgetManager, widget2x1Component, widget4x2Component);
  }
}
