/*
 * Streams the image URL of the fragment's current exercise into ImageUriCollector, so the picture
 * follows each exercise the view model emits.
 */
package imagedescriptor

import app.databinding.ImageWithShimmerBinding
import com.bumptech.glide.RequestManager
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

suspend fun ImageDescriptorFragment.subscribeToImageUri(
    binding: ImageWithShimmerBinding,
    glideRequestManager: RequestManager
) {
    val viewModel: ImageDescriptorContract<*> = this.viewModel as ImageDescriptorContract<*>
    // A missing exercise, expression or image maps to null and is dropped, so no load starts;
    // collect suspends until the flow ends or this coroutine is cancelled.
    viewModel.exercise
        .map { it?.expression?.image?.url }
        .filterNotNull()
        .collect(
            ImageUriCollector(
                binding = binding,
                glideRequestManager = glideRequestManager,
                fragment = this
            )
        )
}
