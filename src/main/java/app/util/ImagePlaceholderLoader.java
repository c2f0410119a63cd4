package app.util;

import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.robinhood.ticker.TickerView;

/** Binding adapters for placeholders shown while content loads or to draw attention. */
public final class ImagePlaceholderLoader {
    private ImagePlaceholderLoader() {
    }

    // Shows and runs the shimmer while it is wanted, stops and hides it otherwise.
    public static void setPlaceholder(ShimmerFrameLayout view, Boolean shimmering) {
        view.setVisibility(Boolean.TRUE.equals(shimmering) ? android.view.View.VISIBLE : android.view.View.GONE);
        if (Boolean.TRUE.equals(shimmering)) {
            view.startShimmer();
        } else {
            view.stopShimmer();
        }
    }

    // The stage's icon (a drawable resource) on its image view.
    public static void setSrcCompat(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    // A number on a ticker view; null shows nothing.
    public static void load(TickerView view, Integer value) {
        view.setText(value == null ? "" : value.toString());
    }
}
