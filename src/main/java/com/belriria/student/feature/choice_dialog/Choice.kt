/*
 * Lists the answers a choice dialog can return. They are Parcelable: each constant writes its
 * name, and valueOf reads it back.
 */
package com.belriria.student.feature.choice_dialog

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class Choice : Parcelable {
    KEEP_CHOSEN_SOURCE_LANGUAGE,
    CHANGE_SOURCE_TO_TARGET_LANGUAGE,
    CHANGE_B2C_PROFILE,
    CANCEL_B2C_PROFILE_CHANGE,
    CHANGE_DKT_PROFILE,
    CONTINUE_WITH_OLD_DKT_PROFILE,
    CONTINUE_WITH_OLD_B2C_USER,
    REPLACED_B2C_WITH_DKT_PROFILE,
    STAY_IN_LESSON,
    LEAVE_LESSON,
    DISMISS_PUSH_NOTIFICATIONS;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal means reordering constants does not matter.
        // Renaming one makes valueOf throw on parcels holding the old name.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Choice> {
        /**
         * Throws if the string read is null or matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
    }
}
