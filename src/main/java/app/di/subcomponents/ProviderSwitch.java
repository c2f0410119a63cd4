/*
 * A Provider that picks which subcomponent factory to build from an integer index fixed at
 * construction. Each get call builds a new instance, and nothing is cached.
 */
package app.di.subcomponents;

import inject.Provider;

public final class ProviderSwitch implements Provider {
    public final AppComponent appComponent;
    public final int providerIndex;

    // Builds a new subcomponent factory for the index this provider was created with.
    @Override
    public final Object get() {
        // Indexes 0 through 5 map to explicit cases; any other value, including negatives, falls
        // to default. For example, index 2 yields an AssignmentsFragmentSubcomponentBuilder and
        // index 9 yields a ShopActivitySubcomponentFactory.
        switch (this.providerIndex) {
            case 0:
                return new ZalroVoFactory(AppComponent.self(this.appComponent));
            case 1:
                return new BuildVersions(AppComponent.self(this.appComponent));
            case 2:
                return new AssignmentsFragmentSubcomponentBuilder(AppComponent.self(this.appComponent));
            case 3:
                return new InfoSubcomponentFactory(AppComponent.self(this.appComponent));
            case 4:
                return new InAppMessageSubcomponentFactory(AppComponent.self(this.appComponent));
            case 5:
                return new StreakInfoFragmentSubcomponentBuilder(AppComponent.self(this.appComponent));
            default:
                return new ShopActivitySubcomponentFactory(AppComponent.self(this.appComponent));
        }
    }

    /**
     * The index is kept as given with no range check, which leaves out-of-range values to the
     * default branch in get.
     */
    public ProviderSwitch(AppComponent appComponent, int index) {
        this.providerIndex = index;
        this.appComponent = appComponent;
    }
}
