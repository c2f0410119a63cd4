package app.di.subcomponents;

/**
 * Maps providerId to one factory. Each get call makes a new instance, and nothing is cached.
 */
public final class FirstSwitchingProvider implements fc.d_2 {
   public final int providerId;

   public final AppComponentImpl appComponent;

   public FirstSwitchingProvider(final AppComponentImpl appComponent, final int providerId) {
      this.providerId = providerId;
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      // Creates the factory for the slot selected by providerId.
      switch (providerId) {
         // Ids 0 to 6 map to fixed factories. Any other id, including a negative one, falls
         // through to the default factory, so a wrong id never throws here.
         case 0:
            return new FirstGroupCaseZeroFactory(AppComponentImpl.self(appComponent));
         case 1:
            return new FirstGroupCaseOneFactory(AppComponentImpl.self(appComponent));
          case 2:
              return new FirstGroupCaseTwoFactory(AppComponentImpl.self(appComponent));
          case 3:
              return new FirstGroupCaseThreeFactory(AppComponentImpl.self(appComponent));
          case 4:
              return new FirstGroupCaseFourFactory(AppComponentImpl.self(appComponent));
          case 5:
              return new FirstGroupCaseFiveFactory(AppComponentImpl.self(appComponent));
          case 6:
              return new FirstGroupCaseSixFactory(AppComponentImpl.self(appComponent));
          default:
            return new FirstGroupDefaultFactory(AppComponentImpl.self(appComponent));
      }
   }
}
