/*
 * Turns a fragment result callback into a typed callback. Each call reads one parcelable from the
 * result bundle and chooses how to read it by kind and API level. The key argument is ignored. The
 * callback runs only when a value of the expected type is found.
 */
package billing.familyinfo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.compat.ParcelableCompat
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product

// Kind 0 reads a product result, any other kind reads an info type result.
class BundleResultListener(private val callback: (Any) -> Unit, kind: Int) :
    (String, Bundle) -> Unit {
    /**
     * Set once at construction. For example, a kind of 3 takes the info type branch, the same as
     * 1.
     */
    private val kind = kind

    override fun invoke(key: String, bundle: Bundle) {
        // On API 33 and up, the value is read through ParcelableCompat. Older APIs use the untyped
        // getParcelable with a safe cast, so a value of the wrong type becomes null.
        when (kind) {
            0 -> {
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        ParcelableCompat.productFrom(bundle) as Product?
                    else bundle.getParcelable<Parcelable>("FAMILY_PRODUCT_INFO_PRODUCT") as? Product
                )?.let {
                    // If the bundle holds no matching value, nothing is delivered and the call is
                    // silently dropped.
                    callback.invoke(it)
                }
            }
            else -> {
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        ParcelableCompat.infoTypeFrom(bundle) as InfoType?
                    else bundle.getParcelable<Parcelable>("INFO") as? InfoType
                )?.let {
                    callback.invoke(it)
                }
            }
        }
    }
}
