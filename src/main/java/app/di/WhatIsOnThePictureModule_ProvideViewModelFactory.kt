/*
 * Gets the exercise view model from the fragment's ViewModelStore and returns it typed for
 * ImageDescriptorExercise; the provider runs only when the store holds none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import dagger.internal.Preconditions
import imagedescriptor.ImageDescriptorContract
import imagedescriptor.ImageDescriptorViewModelImpl
import javax.inject.Provider

/** The exercise's view model, kept in the fragment's own store. */
object WhatIsOnThePictureModule_ProvideViewModelFactory {
    @JvmStatic
    fun provideViewModel(
        module: WhatIsOnThePictureModule,
        fragment: WhatIsOnThePictureFragment,
        provider: Provider<ImageDescriptorViewModelImpl<ImageDescriptorExercise>>,
    ): ImageDescriptorContract<ImageDescriptorExercise> {
        // The cast checks only the raw class, since the type argument is erased. The store key is
        // the raw class too, so one fragment store holds one such view model whatever its type
        // argument.
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))[ImageDescriptorViewModelImpl::class.java] as ImageDescriptorViewModelImpl<ImageDescriptorExercise>
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
