package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.streak.BannerState

/** Base of item_milestone's binding: the milestone banner of the streak reveal. */
abstract class BaseBannerBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int
) : ViewDataBinding(bindingComponent, root, localFieldCount) {
    @JvmField protected var bannerState: BannerState? = null

    abstract fun setBannerState(bannerState: BannerState?)
}
