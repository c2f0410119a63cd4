package app.di.subcomponents;

/**
 * Maps providerId to one factory. Each get call makes a new instance, and nothing is cached.
 */
public final class FifthSwitchingProvider implements fc.d_2 {
    public final int providerId;

    public final AppComponentImpl appComponent;

    public FifthSwitchingProvider(final AppComponentImpl appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            // Ids 0 to 6 map to fixed factories. Any other id, including a negative one, returns
            // FifthGroupDefaultFactory instead of throwing.
            case 0:
                return new FifthGroupCaseZeroFactory(AppComponentImpl.self(appComponent));
            case 1:
                return new FifthGroupCaseOneFactory(AppComponentImpl.self(appComponent));
            case 2:
                return new FifthGroupCaseTwoFactory(AppComponentImpl.self(appComponent));
            case 3:
                return new FifthGroupCaseThreeFactory(AppComponentImpl.self(appComponent));
            case 4:
                return new FifthGroupCaseFourFactory(AppComponentImpl.self(appComponent));
            case 5:
                return new FifthGroupCaseFiveFactory(AppComponentImpl.self(appComponent));
            case 6:
                return new FifthGroupCaseSixFactory(AppComponentImpl.self(appComponent));
            default:
                return new FifthGroupDefaultFactory(AppComponentImpl.self(appComponent));
        }
    }
}
