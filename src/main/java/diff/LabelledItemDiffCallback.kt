package diff

import androidx.recyclerview.widget.DiffUtil
import app.userprogress.LabelledItemModel

/** Skill chips are the same item when they are the same skill with the same label. */
class LabelledItemDiffCallback : DiffUtil.ItemCallback<LabelledItemModel>() {
    override fun areItemsTheSame(oldItem: LabelledItemModel, newItem: LabelledItemModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: LabelledItemModel, newItem: LabelledItemModel): Boolean =
        oldItem.iconRes == newItem.iconRes && oldItem.tintColor == newItem.tintColor && oldItem.textColorRes == newItem.textColorRes
}
