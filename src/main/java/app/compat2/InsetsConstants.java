package app.compat2;

import android.view.WindowInsets;

public final class InsetsConstants {
    /**
     * Built once, at class initialization, from PlatformInsets.DEFAULT.
     */
    private static final WindowInsets CONSUMED = PlatformInsets.DEFAULT.toWindowInsets();
    public static final int ZERO = 0;
}
