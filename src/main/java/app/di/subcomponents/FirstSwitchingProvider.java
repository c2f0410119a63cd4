/*
 * Picks the factory to build from providerId, which is set once in the constructor, and builds a
 * new one on every get call. Slots 0 through 6 are explicit, and anything else gets
 * FirstGroupDefaultFactory.
 */
package app.di.subcomponents;

public final class FirstSwitchingProvider implements fc.d_2 {
   public final int providerId;

   /**
    * Every factory built here receives AppComponent.self of this component as its only argument.
    */
   public final AppComponent appComponent;

   public FirstSwitchingProvider(final AppComponent appComponent, final int providerId) {
      this.providerId = providerId;
      this.appComponent = appComponent;
   }

   @Override
   public final Object get() {
      // Creates the factory for the slot selected by providerId.
      switch (providerId) {
         case 0:
            return new FirstGroupCaseZeroFactory(AppComponent.self(appComponent));
         case 1:
            return new FirstGroupCaseOneFactory(AppComponent.self(appComponent));
          case 2:
              return new FirstGroupCaseTwoFactory(AppComponent.self(appComponent));
          case 3:
              return new FirstGroupCaseThreeFactory(AppComponent.self(appComponent));
          case 4:
              return new FirstGroupCaseFourFactory(AppComponent.self(appComponent));
          case 5:
              return new FirstGroupCaseFiveFactory(AppComponent.self(appComponent));
          case 6:
              return new FirstGroupCaseSixFactory(AppComponent.self(appComponent));
          // Reached by any id outside 0 to 6, such as 7 or -1.
          default:
            return new FirstGroupDefaultFactory(AppComponent.self(appComponent));
      }
   }
}
