package app.util;

import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding adapters for placeholders shown while content loads or to draw attention. */
public final class ImagePlaceholderLoader {
    private ImagePlaceholderLoader() {
    }

    // Runs the shimmer while it is wanted, stops it otherwise.
    public static void setPlaceholder(ShimmerFrameLayout view, Boolean shimmering) {
        if (Boolean.TRUE.equals(shimmering)) {
            view.startShimmer();
        } else {
            view.stopShimmer();
        }
    }
}
