/*
 * Carries the four required text arguments of the offboarding screen through navigation by packing
 * them into a Bundle and reading them back. toBundle stores each string under a key equal to its
 * property name, and fromBundle in the companion reads the same keys to rebuild the object.
 * Reading throws IllegalArgumentException when any argument is absent or null. equals, hashCode
 * and toString all cover the same four fields in the same order, so two instances with equal texts
 * behave as one value.
 */
package app.dkt.offboarding

import android.os.Bundle
import androidx.navigation.NavArgs

class DktOffboardingFragmentArgs(
  public val title: String,
  public val description: String,
  public val primaryButtonLabel: String,
  public val secondaryButtonLabel: String,
) : NavArgs {
  /**
   * The keys written here must match the ones fromBundle reads, or a round trip through the Bundle
   * fails with a missing-argument error.
   */
  public fun toBundle(): Bundle {
    val __outBundle = Bundle()
    __outBundle.putString("title", this.title)
    __outBundle.putString("description", this.description)
    __outBundle.putString("primaryButtonLabel", this.primaryButtonLabel)
    __outBundle.putString("secondaryButtonLabel", this.secondaryButtonLabel)
    return __outBundle
  }

  /**
   * Instances are equal only when all four strings are equal; the identity check is just a fast
   * path.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is DktOffboardingFragmentArgs) return false
    if (this.title != other.title) return false
    if (this.description != other.description) return false
    if (this.primaryButtonLabel != other.primaryButtonLabel) return false
    if (this.secondaryButtonLabel != other.secondaryButtonLabel) return false
    return true
  }

  /**
   * The hash is folded with multiplier 31 in field order, with Int overflow wrapping silently. For
   * example, field hashes 1, 2, 3 and 4 give 1, then 33, then 1026, then 31810.
   */
  public override fun hashCode(): Int {
    var __result = 0
    __result = 31 * __result + (this.title.hashCode())
    __result = 31 * __result + (this.description.hashCode())
    __result = 31 * __result + (this.primaryButtonLabel.hashCode())
    __result = 31 * __result + (this.secondaryButtonLabel.hashCode())
    return __result
  }

  public override fun toString(): String {
    return "DktOffboardingFragmentArgs(" +
            "title=" +
            title +
            ", " +
            "description=" +
            description +
            ", " +
            "primaryButtonLabel=" +
            primaryButtonLabel +
            ", " +
            "secondaryButtonLabel=" +
            secondaryButtonLabel +
            ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DktOffboardingFragmentArgs {
      bundle.setClassLoader(DktOffboardingFragmentArgs::class.java.classLoader)
      // Each argument is checked in two steps, with different messages for a missing key and a key
      // holding null. The arguments are checked in declaration order, so the first bad one decides
      // which exception is thrown.
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __description : String?
      if (bundle.containsKey("description")) {
        __description = bundle.getString("description")
        if (__description == null) {
          throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
      }
      val __primaryButtonLabel : String?
      if (bundle.containsKey("primaryButtonLabel")) {
        __primaryButtonLabel = bundle.getString("primaryButtonLabel")
        if (__primaryButtonLabel == null) {
          throw IllegalArgumentException("Argument \"primaryButtonLabel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"primaryButtonLabel\" is missing and does not have an android:defaultValue")
      }
      val __secondaryButtonLabel : String?
      if (bundle.containsKey("secondaryButtonLabel")) {
        __secondaryButtonLabel = bundle.getString("secondaryButtonLabel")
        if (__secondaryButtonLabel == null) {
          throw IllegalArgumentException("Argument \"secondaryButtonLabel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"secondaryButtonLabel\" is missing and does not have an android:defaultValue")
      }
      // Every null path above throws, so all four locals are smart-cast to non-null String here.
      return DktOffboardingFragmentArgs(__title, __description, __primaryButtonLabel,
          __secondaryButtonLabel)
    }
  }
}
