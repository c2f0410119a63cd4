// The rest of BaseBottomSheetDialogFragment.kt: isOtherPackagesScreen's check, which replaces the
// `return false` there when OtherPackagesFragment comes into the build.
package com.belriria.student.architecture.base

import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment

private fun BaseBottomSheetDialogFragment.isOtherPackages(): Boolean {
    return this is OtherPackagesFragment
}
