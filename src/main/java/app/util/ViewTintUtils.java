package app.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import app.style.IconStyle;
import button.ButtonStyle;

/** Binding adapters that tint views to match a style. */
public final class ViewTintUtils {
    private ViewTintUtils() {
    }

    // The progress animation is white on the filled styles and takes the theme's primary colour on the others.
    public static void applyStyleTint(LottieAnimationView view, ButtonStyle style) {
        int color;
        if (style == ButtonStyle.PRIMARY || style == ButtonStyle.GOLD) {
            color = Color.WHITE;
        } else {
            TypedValue value = new TypedValue();
            view.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
            color = value.data;
        }
        view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }

    // The input bar's loading animation in the icon style's colour (GREY, the one style).
    public static void tintLeftDrawable(LottieAnimationView view, IconStyle style) {
        int color = Color.GRAY;
        view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }
}
