package app.di.subcomponents;

/**
 * Maps providerId to one factory. Each get call makes a new instance, and nothing is cached.
 */
public final class SecondSwitchingProvider implements fc.d_2 {
    public final int providerId;

    public final AppComponentImpl appComponent;

    public SecondSwitchingProvider(final AppComponentImpl appComponent, final int providerId) {
        this.providerId = providerId;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Creates the factory for the slot selected by providerId.
        switch (providerId) {
            // Ids 0 to 6 map to fixed factories. Any other id, including a negative one, returns
            // SecondGroupDefaultFactory instead of throwing.
            case 0:
                return new SecondGroupCaseZeroFactory(AppComponentImpl.self(appComponent));
            case 1:
                return new SecondGroupCaseOneFactory(AppComponentImpl.self(appComponent));
            case 2:
                return new SecondGroupCaseTwoFactory(AppComponentImpl.self(appComponent));
            case 3:
                return new SecondGroupCaseThreeFactory(AppComponentImpl.self(appComponent));
            case 4:
                return new SecondGroupCaseFourFactory(AppComponentImpl.self(appComponent));
            case 5:
                return new SecondGroupCaseFiveFactory(AppComponentImpl.self(appComponent));
            case 6:
                return new SecondGroupCaseSixFactory(AppComponentImpl.self(appComponent));
            default:
                return new SecondGroupDefaultFactory(AppComponentImpl.self(appComponent));
        }
    }
}
