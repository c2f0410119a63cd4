/*
 * Round-trips the info sheet's navigation arguments through a Parcel and checks the labels that a
 * restore error and the FAQ entry resolve to.
 */
package com.belriria.student.feature.billing.info

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import app.info.InfoFragmentArgs
import com.belriria.student.architecture.base.BottomSheetStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfoTypeTest {

    @Test
    fun theRestoreErrorSheetCarriesTheServersMessage() {
        val bundle = Bundle().apply {
            putParcelable("infoType", InfoType.RestorePurchaseError("There is no purchase to restore"))
            putSerializable("style", BottomSheetStyle.DARK)
        }
        val parcel = Parcel.obtain()
        // Writing to and reading from a real Parcel checks the arguments' parceling, not just an
        // in-memory Bundle; readBundle needs a class loader that knows InfoType.
        parcel.writeBundle(bundle)
        parcel.setDataPosition(0)
        val args = InfoFragmentArgs.fromBundle(parcel.readBundle(javaClass.classLoader)!!)
        parcel.recycle()

        val context = RuntimeEnvironment.getApplication()
        assertEquals(InfoType.RestorePurchaseError("There is no purchase to restore"), args.infoType)
        assertEquals(BottomSheetStyle.DARK, args.style)
        // For a restore error, the title is a resource while the description is the given text,
        // with no description resource.
        assertEquals("Nothing to restore", context.getString(args.infoType.titleRes!!))
        assertEquals("There is no purchase to restore", args.infoType.description)
        assertNull(args.infoType.descriptionRes)
        // Faq7DayTrial's titleRes needs no !!, unlike the error's.
        assertEquals("How does the 7-day trial work?", context.getString(InfoType.Faq7DayTrial.titleRes))
    }
}
