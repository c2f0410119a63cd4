package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import items.StatusItem

/** Rows of a list of StatusItems: the same row when the ids agree, unchanged when equal. */
class ViewTypeProvider<T : StatusItem> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
