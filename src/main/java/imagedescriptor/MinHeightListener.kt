package imagedescriptor

import android.view.ViewTreeObserver
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment

class MinHeightListener(
    private val fragment: ImageDescriptorFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs once: fixes the min and max height of the image container to the measured height of
     * the root view.
     * */
    override fun onGlobalLayout() {
        // Removed first so the height locks to the first measurement and later layout passes leave
        // the container size unchanged.
        fragment.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val currentHeight = fragment.binding.root.measuredHeight
        fragment.binding.imageContainer.minHeight = currentHeight
        fragment.binding.imageContainer.maxHeight = currentHeight
    }
}
