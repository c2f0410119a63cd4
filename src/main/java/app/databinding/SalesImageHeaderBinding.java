/*
 * Wraps an already inflated sales header view. bind takes its root, finds the shimmer, the image
 * and the placeholder icon by id, and hands them to the private constructor. Callers reach the
 * views through the public fields and the root through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belriria.student.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding of sales_header (a plain layout that fragment_sales includes): the offer's image in
 * its shimmer, and the placeholder icon.
 */
public final class SalesImageHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView placeholderIcon;

    /**
     * Private, so bind is the only way to build one.
     */
    private SalesImageHeaderBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull ImageView image, @NonNull ImageView placeholderIcon) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
        this.image = image;
        this.placeholderIcon = placeholderIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root itself must be a FrameLayout, or the cast throws ClassCastException. Each child is
     * looked up by id below that root.
     */
    @NonNull
    public static SalesImageHeaderBinding bind(@NonNull View rootView) {
        return new SalesImageHeaderBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.sales_header_shimmer),
                rootView.findViewById(R.id.sales_header_image),
                rootView.findViewById(R.id.sales_header_placeholder_icon));
    }
}
