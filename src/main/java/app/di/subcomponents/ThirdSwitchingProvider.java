package app.di.subcomponents;

/**
 * Maps providerId to one factory. Each get call makes a new instance, and nothing is cached.
 */
public final class ThirdSwitchingProvider implements fc.d_2 {
    public final int providerId;

    public final AppComponentImpl appComponent;

    public ThirdSwitchingProvider(final AppComponentImpl appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            // Ids 0 to 6 map to fixed factories. Any other id, including a negative one, returns
            // ThirdGroupDefaultFactory instead of throwing.
            case 0:
                return new ThirdGroupCaseZeroFactory(AppComponentImpl.self(appComponent));
            case 1:
                return new ThirdGroupCaseOneFactory(AppComponentImpl.self(appComponent));
            case 2:
                return new ThirdGroupCaseTwoFactory(AppComponentImpl.self(appComponent));
            case 3:
                return new ThirdGroupCaseThreeFactory(AppComponentImpl.self(appComponent));
            case 4:
                return new ThirdGroupCaseFourFactory(AppComponentImpl.self(appComponent));
            case 5:
                return new ThirdGroupCaseFiveFactory(AppComponentImpl.self(appComponent));
            case 6:
                return new ThirdGroupCaseSixFactory(AppComponentImpl.self(appComponent));
            default:
                return new ThirdGroupDefaultFactory(AppComponentImpl.self(appComponent));
        }
    }
}
