/*
 * Gives a TrueOrFalsePictureFragment its own image-descriptor view model, parameterised with
 * TrueOrFalsePictureExercise. get reads the fragment and forwards it with the module and provider
 * to the static provideTrueOrFalsePictureViewModel. That function looks up
 * ImageDescriptorViewModelImpl in the fragment's store, creating it through
 * FragmentViewModelFactory when missing, and returns it as the generic contract.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import com.belriria.student.model.learning.exercise.TrueOrFalsePictureExercise
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import imagedescriptor.ImageDescriptorContract
import imagedescriptor.ImageDescriptorViewModelImpl

class TrueOrFalsePictureFragmentViewModelProvider(
    private val fragmentProvider: Provider<TrueOrFalsePictureFragment>,
    private val module: TrueOrFalsePictureModule,
    private val providerProvider: Provider<ImageDescriptorViewModelImpl<TrueOrFalsePictureExercise>>,
) : Factory<ImageDescriptorContract<TrueOrFalsePictureExercise>> {

    override fun get(): ImageDescriptorContract<TrueOrFalsePictureExercise> {
        return provideTrueOrFalsePictureViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideTrueOrFalsePictureViewModel(
            instance: TrueOrFalsePictureModule,
            fragment: TrueOrFalsePictureFragment,
            provider: javax.inject.Provider<ImageDescriptorViewModelImpl<TrueOrFalsePictureExercise>>
        ): ImageDescriptorContract<TrueOrFalsePictureExercise> {
            // The class literal carries no type argument, so the store key is the raw
            // ImageDescriptorViewModelImpl class. The cast to ImageDescriptorContract of
            // TrueOrFalsePictureExercise is unchecked at runtime because generics are erased, so
            // only the raw interface is verified.
            @Suppress("UNCHECKED_CAST")
            val viewModel = ViewModelProvider(
                fragment, FragmentViewModelFactory(provider)
            ).get(ImageDescriptorViewModelImpl::class.java) as ImageDescriptorContract<TrueOrFalsePictureExercise>
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
