/*
 * Returns a newly built factory on each get call, chosen by the providerId fixed at construction.
 * Ids 0 to 6 each map to their own factory, and every other id falls to the default one.
 */
package app.di.subcomponents;

public final class FifthSwitchingProvider implements fc.d_2 {
    /**
     * Fixed for the life of the provider, so one instance always yields the same kind of factory.
     */
    public final int providerId;

    public final AppComponent appComponent;

    public FifthSwitchingProvider(final AppComponent appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            case 0:
                return new FifthGroupCaseZeroFactory(AppComponent.self(appComponent));
            case 1:
                return new FifthGroupCaseOneFactory(AppComponent.self(appComponent));
            case 2:
                return new FifthGroupCaseTwoFactory(AppComponent.self(appComponent));
            case 3:
                return new FifthGroupCaseThreeFactory(AppComponent.self(appComponent));
            case 4:
                return new FifthGroupCaseFourFactory(AppComponent.self(appComponent));
            case 5:
                return new FifthGroupCaseFiveFactory(AppComponent.self(appComponent));
            case 6:
                return new FifthGroupCaseSixFactory(AppComponent.self(appComponent));
            // Negative ids and ids above 6 land here; for example, providerId 9 yields
            // FifthGroupDefaultFactory.
            default:
                return new FifthGroupDefaultFactory(AppComponent.self(appComponent));
        }
    }
}
