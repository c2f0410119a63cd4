/*
 * Loads each image URL it receives into the binding's shimmer-wrapped image view through
 * ImageLoader and Glide; subscribeToImageUri feeds it the current exercise's non-null URLs.
 */
package imagedescriptor

import app.databinding.ImageWithShimmerBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment
import image.ImageLoader
import kotlinx.coroutines.flow.FlowCollector

class ImageUriCollector(
    private val binding: ImageWithShimmerBinding,
    private val glideRequestManager: RequestManager,
    private val fragment: ImageDescriptorFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {

        ImageLoader.loadImage(
            shimmerLayout = binding.shimmerLayout,
            glideRequestManager = glideRequestManager,
            imageView = binding.image,
            imageUri = value,
            placeholder = 2131231611,
            requestOptions = RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(fragment.resources.getDimension(2131165844).toInt())
                ),
        )
    }
}
