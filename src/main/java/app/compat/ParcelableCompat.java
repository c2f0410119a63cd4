package app.compat;

import android.os.Bundle;
import androidx.core.os.BundleCompat;
import com.belriria.student.feature.billing.info.InfoType;
import com.belriria.student.model.billing.Product;

/**
 * Typed reads of the Parcelable results the billing sheets hand back (API 33 and above).
 */
public final class ParcelableCompat {
    private ParcelableCompat() {
    }

    public static Product productFrom(Bundle bundle) {
        return BundleCompat.getParcelable(bundle, "FAMILY_PRODUCT_INFO_PRODUCT", Product.class);
    }

    public static InfoType infoTypeFrom(Bundle bundle) {
        return BundleCompat.getParcelable(bundle, "INFO", InfoType.class);
    }
}
