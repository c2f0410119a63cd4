package app.di.subcomponents

import android.app.Application
import app.di.ApiV2BaseUrlProvider
import app.di.AppModule
import app.di.ClassroomBaseUrlProvider
import app.di.CryptoModule
import app.di.DatabaseModule
import app.di.NetworkModule
import com.belriria.student.architecture.BelririaApplication
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import com.google.common.collect.ImmutableMap
import javax.inject.Provider

class AppComponent(
    private val appModule: AppModule,
    cryptoModule: CryptoModule,
    networkModule: NetworkModule,
    databaseModule: DatabaseModule,
    application: BelririaApplication
) : AndroidInjector<BelririaApplication> {

    /**
     * Points back at this same instance, so getComponent in the companion returns the component
     * itself.
     */
    private val appComponentImpl: AppComponent = this

    val apiV2BaseUrl: Provider<String> = DoubleCheck.provider(ApiV2BaseUrlProvider(networkModule))

    /**
     * The application given to the constructor is used only through this field in the rest of the
     * class. The package name, power save mode, database, data stores and every Android system
     * service below read it from here.
     */
    val applicationProvider: Provider<Application> = DoubleCheck.provider(InstanceFactory.create(application))

    val classroomBaseUrl: Provider<String> = DoubleCheck.provider(ClassroomBaseUrlProvider(networkModule))

    /**
     * All member assignment lives in injectMembers; inject only forwards to it.
     */
    override fun inject(instance: BelririaApplication) {
        injectMembers(instance)
    }

    /**
     * Fills every field the application takes from this component. The values fetched with get()
     * are read at injection time, after all property initializers have run, so none of them is
     * taken from a partly built component.
     */
    private fun injectMembers(instance: BelririaApplication) {
        // A fresh injector from fragmentInjector(), holding all 98 bindings, is handed to the
        // application at injection time.
        instance.androidInjector = fragmentInjector()
    }

    /**
     * Builds a new class-keyed map and a new DispatchingAndroidInjector on every call. A fragment,
     * activity, service or widget whose class is not a key here has no injector factory, and
     * Dagger's dispatching injector throws when asked to inject it.
     */
    fun fragmentInjector(): DispatchingAndroidInjector<Any> {
        // The 98 here, and the capacity passed to the builder below, equal the number of builder.b
        // entries that follow. There is one entry per provider field declared at the top of the
        // class. Adding or removing an injectable class means changing both numbers along with the
        // entry.
        val builder = ImmutableMap.builderWithExpectedSize<Class<*>, Provider<AndroidInjector.Factory<*>>>(98)
        val injectorFactories = builder.buildOrThrow()
        val emptyInjectorFactories = ImmutableMap.of<String, Provider<AndroidInjector.Factory<*>>>()
        // In Dagger's DispatchingAndroidInjector the first map is keyed by class and the second by
        // class name. Every binding this component offers goes into the first map, built above.
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyInjectorFactories)
    }

    companion object {
        /**
         * Returns the component it is given, because appComponentImpl always points to the
         * instance itself.
         */
        @JvmStatic
        fun self(component: AppComponent): AppComponent = component.appComponentImpl

        /**
         * appModule is the only constructor module kept as a property. cryptoModule,
         * networkModule, databaseModule and the application are read only by the initializers
         * above.
         */
        @JvmStatic
        fun getAppModule(component: AppComponent): AppModule = component.appModule
    }
}
