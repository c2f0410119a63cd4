/*
 * Keeps the providerId passed at construction and creates a new factory for it each time get runs.
 * Ids 0 to 6 map one to one onto factories, and every other value yields ThirdGroupDefaultFactory.
 */
package app.di.subcomponents;

public final class ThirdSwitchingProvider implements fc.d_2 {
    /**
     * Never reassigned, so a given provider always builds the same factory class.
     */
    public final int providerId;

    public final AppComponent appComponent;

    public ThirdSwitchingProvider(final AppComponent appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            case 0:
                return new ThirdGroupCaseZeroFactory(AppComponent.self(appComponent));
            case 1:
                return new ThirdGroupCaseOneFactory(AppComponent.self(appComponent));
            case 2:
                return new ThirdGroupCaseTwoFactory(AppComponent.self(appComponent));
            case 3:
                return new ThirdGroupCaseThreeFactory(AppComponent.self(appComponent));
            case 4:
                return new ThirdGroupCaseFourFactory(AppComponent.self(appComponent));
            case 5:
                return new ThirdGroupCaseFiveFactory(AppComponent.self(appComponent));
            case 6:
                return new ThirdGroupCaseSixFactory(AppComponent.self(appComponent));
            // Handles every id outside 0 to 6; for example, providerId 20 builds
            // ThirdGroupDefaultFactory.
            default:
                return new ThirdGroupDefaultFactory(AppComponent.self(appComponent));
        }
    }
}
