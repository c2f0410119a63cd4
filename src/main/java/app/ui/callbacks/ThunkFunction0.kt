/*
 * Packs six zero-argument actions into one Function0 keyed by index, casting the stored receiver
 * to the type each branch needs; any index other than 0 to 4 runs the last branch.
 */
package app.ui.callbacks

import app.activity.ActivityStarter
import app.db.DatabaseOpener
import app.lazyvalue.LazyValueOwner
import com.skydoves.balloon.Balloon
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import kotlin.Unit
import kotlin.jvm.functions.Function0

/** Runs one of several argument-less actions on [receiver], chosen by [index]. */
class ThunkFunction0(
    @field:JvmField val receiver: Any,
    @field:JvmField val index: Int,
) : Function0<Any?> {
    /**
     * Branches 0 and 1 return Unit, while the others return whatever their call returns, so the
     * result type depends on index.
     */
    override fun invoke() = when (index) {
        0 -> {
            val fragment = receiver as ShopFragment
            val viewModel = fragment.viewModel
            val activity = fragment.requireActivity()
            viewModel.startBilling(activity)
            Unit
        }
        1 -> {
            val activity = (receiver as ProfileFragment).requireActivity()
            ActivityStarter.start(activity)
            Unit
        }
        // The factory is opened with the fixed name :memory:, and whatever open returns is
        // returned.
        2 -> {
            (receiver as DatabaseOpener.Factory).open(":memory:")
        }

        3 -> {
            Balloon.q(receiver as Balloon)
        }
        4 -> {
            LazyValueOwner.createLazyValue(receiver as LazyValueOwner)
        }
        else -> {
            ZalroVoFragment.createLazyValue(receiver as ZalroVoFragment)
        }
    }
}
