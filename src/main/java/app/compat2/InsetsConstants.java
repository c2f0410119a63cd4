package app.compat2;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsConstants {
    /**
     * Built once, at class initialization, from WindowInsetsCompat.CONSUMED.
     */
    private static final WindowInsets CONSUMED = WindowInsetsCompat.CONSUMED.toWindowInsets();
    public static final int ZERO = 0;
}
