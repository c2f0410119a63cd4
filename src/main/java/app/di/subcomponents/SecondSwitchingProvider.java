/*
 * Maps the providerId given at construction to one factory class and builds a new instance of it
 * on each get call. Ids 0 to 6 have dedicated factories, and all other values share
 * SecondGroupDefaultFactory.
 */
package app.di.subcomponents;

public final class SecondSwitchingProvider implements fc.d_2 {
    /**
     * Final, so the factory kind returned by this provider is decided once, when it is
     * constructed.
     */
    public final int providerId;

    public final AppComponent appComponent;

    public SecondSwitchingProvider(final AppComponent appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            case 0:
                return new SecondGroupCaseZeroFactory(AppComponent.self(appComponent));
            case 1:
                return new SecondGroupCaseOneFactory(AppComponent.self(appComponent));
            case 2:
                return new SecondGroupCaseTwoFactory(AppComponent.self(appComponent));
            case 3:
                return new SecondGroupCaseThreeFactory(AppComponent.self(appComponent));
            case 4:
                return new SecondGroupCaseFourFactory(AppComponent.self(appComponent));
            case 5:
                return new SecondGroupCaseFiveFactory(AppComponent.self(appComponent));
            case 6:
                return new SecondGroupCaseSixFactory(AppComponent.self(appComponent));
            // Any id below 0 or above 6 ends here; for example, providerId 12 builds
            // SecondGroupDefaultFactory.
            default:
                return new SecondGroupDefaultFactory(AppComponent.self(appComponent));
        }
    }
}
