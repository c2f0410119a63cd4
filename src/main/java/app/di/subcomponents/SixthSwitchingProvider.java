/*
 * Builds a new factory on every get call, selected by providerId. Ids 0 to 5 map to their own
 * factories, with id 3 giving the ExpressionListFragmentSubcomponentFactory, and all other ids get
 * SixthGroupDefaultFactory.
 */
package app.di.subcomponents;

public final class SixthSwitchingProvider implements fc.d_2 {
    public final int providerId;

    public final AppComponent appComponent;

    public SixthSwitchingProvider(final AppComponent appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            case 0:
                return new SixthGroupCaseZeroFactory(AppComponent.self(appComponent));
            case 1:
                return new SixthGroupCaseOneFactory(AppComponent.self(appComponent));
            case 2:
                return new SixthGroupCaseTwoFactory(AppComponent.self(appComponent));
            case 3:
                return new ExpressionListFragmentSubcomponentFactory(AppComponent.self(appComponent));
            case 4:
                return new SixthGroupCaseFourFactory(AppComponent.self(appComponent));
            case 5:
                return new SixthGroupCaseFiveFactory(AppComponent.self(appComponent));
            // Unlike the other groups, id 6 already falls here, as do negative and larger ids.
            default:
                return new SixthGroupDefaultFactory(AppComponent.self(appComponent));
        }
    }
}
