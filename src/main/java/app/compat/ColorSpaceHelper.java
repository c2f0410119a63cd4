/*
 * Returns the platform's named sRGB color space.
 */
package app.compat;

import android.graphics.ColorSpace;

public final class ColorSpaceHelper {
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
