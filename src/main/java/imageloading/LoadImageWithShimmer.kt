/*
 * Starts the shimmer, then has Glide load url with the caller's options, placeholder and error
 * drawable. A request listener stops and hides the shimmer once the load either succeeds or fails.
 */
package imageloading

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Loads url into image with Glide: the shimmer runs (and placeholder shows) until the image or the
 * error drawable is there.
 */
fun loadImageWithShimmer(
    shimmer: ShimmerFrameLayout,
    requestManager: RequestManager,
    image: ImageView,
    url: String,
    @DrawableRes errorResId: Int,
    options: RequestOptions,
    placeholder: Drawable
) {
    // The shimmer starts before the request, so it is already running while the placeholder shows.
    shimmer.startShimmer()
    requestManager.load(url)
        .apply(options)
        .placeholder(placeholder)
        .error(errorResId)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                shimmer.stopShimmer()
                shimmer.hideShimmer()
                // Returning false leaves Glide to show the error drawable itself; the listener
                // only ends the shimmer.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                shimmer.stopShimmer()
                shimmer.hideShimmer()
                // False again lets Glide set the loaded drawable into the image view.
                return false
            }
        })
        .into(image)
}
