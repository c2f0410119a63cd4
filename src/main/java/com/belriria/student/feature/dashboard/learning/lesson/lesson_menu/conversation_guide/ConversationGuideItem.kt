/*
 * Represents a conversation guide list item by its integer id alone and sends it through a Parcel
 * by writing only that id.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide

import android.os.Parcel
import android.os.Parcelable
import model.IdentifiableItem

data class ConversationGuideItem(override val id: Int) : IdentifiableItem, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    class ItemCreator : Parcelable.Creator<ConversationGuideItem> {
        /**
         * Reads back the single int that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = ConversationGuideItem(parcel.readInt())

        override fun newArray(size: Int): Array<ConversationGuideItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationGuideItem> = ItemCreator()
    }
}
