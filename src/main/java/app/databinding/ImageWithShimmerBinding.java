package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base of image_with_shimmer: an image and the shimmer shown while it loads. Nothing is bound;
 * callers hand both views to the image loader.
 */
public abstract class ImageWithShimmerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    protected ImageWithShimmerBinding(DataBindingComponent _bindingComponent, View _root, ImageView image, ShimmerFrameLayout shimmerLayout) {
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.shimmerLayout = shimmerLayout;
    }
}
