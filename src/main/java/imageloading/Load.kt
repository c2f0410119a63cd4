package imageloading

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Loads path into imageView under its shimmer, in the names the sales header calls it with; what
 * the image view shows now stays as the placeholder until the image or the error drawable is there.
 */
fun load(
    shimmerLayout: ShimmerFrameLayout,
    requestManager: RequestManager,
    imageView: ImageView,
    path: String,
    @DrawableRes errorResource: Int,
    options: RequestOptions,
) = loadImageWithShimmer(shimmerLayout, requestManager, imageView, path, errorResource, options,
    imageView.drawable ?: imageView.context.getDrawable(errorResource)!!)
