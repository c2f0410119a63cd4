/*
 * One answer chip: a frame around an inflated title layout whose look is switched between two
 * fixed states. bind must be called before clicks mean anything: it sets the text, stores the
 * answer id, and installs the click and optional long-click listeners. Clicks go through the
 * static handleClick, which toggles selection and reports the id and position. The position comes
 * from the root view's tag.
 */
package com.belriria.student.custom_view.tag_cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import app.databinding.TitleLayoutBinding
import listeners.TagLongClickListener
import answer.PotentialAnswer

class TagCloudItemView(context: Context) : FrameLayout(context, null) {

    /**
     * Stays at -1 until bind copies the answer id in.
     */
    var tagCloudItemId: Long = -1

    val binding: TitleLayoutBinding = DataBindingUtil.inflate<TitleLayoutBinding>(
        LayoutInflater.from(context),
        R.layout.title_layout,
        this,
        true
    )

    fun getText() = binding.titleView.text

    fun setContentVisible(visible: Boolean) {
        binding.titleView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setState(uiState: TagCloudItemState) {
        with(binding) {
            // Each state holds resource ids, which are resolved here against this view's context.
            root.background = ContextCompat.getDrawable(context, uiState.backgroundResIdRes)
            titleView.setTextColor(ContextCompat.getColor(context, uiState.textColor))
        }
    }

    fun bind(
        position: Int,
        editable: Boolean,
        draggable: Boolean,
        potentialAnswer: PotentialAnswer,
        itemClickListener: (id: Long, position: Int?) -> Unit
    ) {
        binding.root.setOnClickListener {
            handleClick(draggable, potentialAnswer, this, itemClickListener)
        }
        binding.titleView.text = potentialAnswer.text
        tagCloudItemId = potentialAnswer.id
        // The position is stored as the root tag only when it is editable and not negative.
        // Otherwise handleClick reads null. For example, position 2 with editable true reports
        // (id, 2), and with editable false it reports (id, null).
        if (position > -1 && editable) {
            binding.root.tag = position
            // Only real answers get the long-click listener, so a placeholder can never be
            // dragged.
            if (!potentialAnswer.isPlaceholder) {
                binding.root.setOnLongClickListener(
                    TagLongClickListener(
                        potentialAnswer
                    )
                )
            }
        }
    }

    /**
     * The two visual states, each a pair of background drawable id and text color id.
     */
    sealed class TagCloudItemState(
        val backgroundResIdRes: Int,
        val textColor: Int
    ) {
        data object DefaultState : TagCloudItemState(
            R.drawable.feedback_button_deselected,
            R.color.black
        ) {
            /**
             * Gives a short fixed label instead of the data object's default name.
             */
            override fun toString(): String {
                return "DEFAULT"
            }
        }

        data object PlaceholderState : TagCloudItemState(
            R.drawable.feedback_placeholder_wrong,
            R.color.red
        ) {
            override fun toString(): String {
                return "PLACEHOLDER"
            }
        }
    }

    companion object {

        fun handleClick(
            draggable: Boolean,
            potentialAnswer: PotentialAnswer,
            child: TagCloudItemView,
            itemClickListener: (id: Long, position: Int?) -> Unit
        ) {
            // When draggable, a tap on a placeholder does nothing: no selection change and no
            // callback.
            if (draggable && potentialAnswer.isPlaceholder) return
            // isSelected flips on every accepted tap, separately from the border state set by
            // setState.
            child.isSelected = child.isSelected.not()
            itemClickListener(
                (child).tagCloudItemId,
                child.binding.root.tag as? Int
            )
        }
    }
}
