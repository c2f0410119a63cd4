/*
 * Gives Dagger a Glide RequestManager tied to the provided fragment, so its image requests follow
 * that fragment's lifecycle. get() delegates to the static provideGlideRequestManager, which calls
 * Glide.with and null-checks the result. The ImageLoaderModule is passed through and not used.
 */
package app.di

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.Preconditions

class GlideRequestManagerFactory(
    private val module: ImageLoaderModule,
    private val fragmentProvider: Provider<Fragment>
) : Factory<RequestManager> {
    override fun get(): RequestManager {
        return provideGlideRequestManager(
            module = module,
            fragment = fragmentProvider.get(),
        )
    }

    companion object {
        @JvmStatic
        fun provideGlideRequestManager(
            module: ImageLoaderModule,
            fragment: Fragment,
        ): RequestManager {
            val requestManager = Glide.with(fragment)
            Preconditions.checkNotNullFromProvides(requestManager)
            return requestManager
        }
    }
}
