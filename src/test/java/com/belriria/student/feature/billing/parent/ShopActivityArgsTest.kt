/*
 * Checks that shop activity arguments for a locked-content sales screen come back equal after a
 * Parcel round trip.
 */
package com.belriria.student.feature.billing.parent

import android.app.Application
import android.os.Parcel
import app.billing.shop.ShopActivityArgs
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopActivityArgsTest {

    @Test
    fun aLockedLessonsSalesRequestSurvivesTheIntentExtras() {
        val args = ShopActivityArgs(
            ShopActivityMode.DASHBOARD,
            ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
        )
        val parcel = Parcel.obtain()
        // Parcelled and read back, so the nested start destination and sales mode are written and
        // read, not kept as objects.
        parcel.writeBundle(args.toBundle())
        parcel.setDataPosition(0)
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()

        // assertEquals compares with equals, and the read arguments are new objects, so the args
        // must compare by value.
        assertEquals(args, ShopActivityArgs.fromBundle(bundle))
    }
}
