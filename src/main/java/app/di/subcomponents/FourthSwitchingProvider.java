/*
 * Holds a fixed providerId and constructs a fresh factory for that id whenever get is called. Ids
 * 0 to 6 have one factory each, and every other id gets FourthGroupDefaultFactory.
 */
package app.di.subcomponents;

public final class FourthSwitchingProvider implements fc.d_2 {
    /**
     * Set once by the constructor and never changed, so the selected slot never varies for this
     * instance.
     */
    public final int providerId;

    public final AppComponent appComponent;

    public FourthSwitchingProvider(final AppComponent appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            case 0:
                return new FourthGroupCaseZeroFactory(AppComponent.self(appComponent));
            case 1:
                return new FourthGroupCaseOneFactory(AppComponent.self(appComponent));
            case 2:
                return new FourthGroupCaseTwoFactory(AppComponent.self(appComponent));
            case 3:
                return new FourthGroupCaseThreeFactory(AppComponent.self(appComponent));
            case 4:
                return new FourthGroupCaseFourFactory(AppComponent.self(appComponent));
            case 5:
                return new FourthGroupCaseFiveFactory(AppComponent.self(appComponent));
            case 6:
                return new FourthGroupCaseSixFactory(AppComponent.self(appComponent));
            // Covers all ids outside 0 to 6; for example, providerId -2 builds
            // FourthGroupDefaultFactory.
            default:
                return new FourthGroupDefaultFactory(AppComponent.self(appComponent));
        }
    }
}
