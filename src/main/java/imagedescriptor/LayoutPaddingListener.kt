package imagedescriptor

import android.view.ViewTreeObserver
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment

class LayoutPaddingListener(
    private val fragment: ImageDescriptorFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs once: grows the bottom padding of the content by the difference between the height of
     * the footer space and the height of the footer.
     * */
    override fun onGlobalLayout() {
        // Removed first so this runs once; setPadding triggers another layout pass, which would
        // otherwise add the difference again on every pass.
        fragment.binding.footer.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val rootHeight = fragment.binding.footer.root.height
        val contentHeight = fragment.binding.footerSpace.height

        val padding = fragment.binding.content

        // The bottom padding grows by footerSpace minus footer height: 200 and 120 add 80. A
        // footer taller than the space gives a negative difference and shrinks the padding.
        with(padding) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom + contentHeight - rootHeight
            )
        }
    }
}
