/*
 * Sealed set of screens the shop activity can open with, each parcelable on its own. The three
 * singleton destinations write one placeholder int. Their creators read it back and return the
 * same object, so identity and equality survive a round trip. Sales instead carries its SalesMode.
 */
package com.belriria.student.feature.billing.parent

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.belriria.student.model.billing.sales.SalesMode

@KeepName
sealed class ShopActivityStartDestination: Parcelable {

    data object Shop: ShopActivityStartDestination() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is never checked; it only has to match the single readInt in ShopCreator.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Shop> = ShopCreator()

        class ShopCreator : Parcelable.Creator<Shop> {
            override fun createFromParcel(parcel: Parcel): Shop {
                // Consumed to keep the parcel position in step with what writeToParcel wrote.
                parcel.readInt()
                return Shop
            }

            override fun newArray(size: Int): Array<Shop?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Sales(val mode: SalesMode) : Parcelable, ShopActivityStartDestination() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the mode's class name, so reading needs a class loader that
            // can find SalesMode.
            dest.writeParcelable(mode, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Sales> = SalesCreator()
        }

        class SalesCreator : Parcelable.Creator<Sales> {
            override fun createFromParcel(parcel: Parcel): Sales {
                // The !! throws if the parcel holds a null mode, which keeps mode non-null.
                return Sales(parcel.readParcelable(Sales::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Sales?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object ProWelcome: ShopActivityStartDestination() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProWelcome> = ProWelcomeCreator()

        class ProWelcomeCreator : Parcelable.Creator<ProWelcome> {
            override fun createFromParcel(parcel: Parcel): ProWelcome {
                // Same placeholder read as in ShopCreator, matching the int written by
                // writeToParcel.
                parcel.readInt()
                return ProWelcome
            }

            override fun newArray(size: Int): Array<ProWelcome?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object DiscountSuccess: ShopActivityStartDestination() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DiscountSuccess> = DiscountSuccessCreator()

        class DiscountSuccessCreator : Parcelable.Creator<DiscountSuccess> {
            override fun createFromParcel(parcel: Parcel): DiscountSuccess {
                // Same placeholder read as in ShopCreator, matching the int written by
                // writeToParcel.
                parcel.readInt()
                return DiscountSuccess
            }

            override fun newArray(size: Int): Array<DiscountSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }
}
