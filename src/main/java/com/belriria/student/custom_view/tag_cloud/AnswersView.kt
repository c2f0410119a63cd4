/*
 * Shows a list of answer chips as a wrapping row and reports taps to the caller. bindTags is the
 * entry point: it clears the container, builds one TagCloudItemView per answer, styles
 * placeholders apart from real answers, and routes each click through notifySelection. In the
 * default mode, notifySelection restyles every chip before calling the caller's callback, so at
 * most one id stays highlighted. The binding is the only shared state, and each bindTags call
 * replaces everything the previous call added.
 */
package com.belriria.student.custom_view.tag_cloud

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.google.android.flexbox.FlexboxLayout
import com.belriria.student.R
import com.belriria.student.custom_view.tag_cloud.TagCloudItemView.TagCloudItemState.DefaultState
import com.belriria.student.custom_view.tag_cloud.TagCloudItemView.TagCloudItemState.PlaceholderState
import app.databinding.AnswersViewBinding
import answer.PotentialAnswer

class AnswersView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Passing true attaches the inflated layout to this view at once, so it needs no addView.
     */
    private val binding = DataBindingUtil.inflate<AnswersViewBinding>(
        LayoutInflater.from(context),
        R.layout.answers_view,
        this,
        true
    )

    init {
        with(binding) {
            // A divider drawable shown only between chips, never before the first or after the
            // last, spaces the row evenly.
            answerContainer.setDividerDrawable(AppCompatResources.getDrawable(context, R.drawable.tags_cloud_divider))
            answerContainer.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
            // The row stays left-to-right even under an RTL locale.
            answerContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    fun getAnswersCount() = binding.answerContainer.childCount

    fun bindTags(
        tags: List<PotentialAnswer>,
        placeholdersAsDraggable: Boolean = false,
        ignorePlaceholderClicks: Boolean = false,
        onItemSelected: (id: Long, position: Int?) -> Unit
    ) {
        // An empty list hides the container, but the loop below still runs and clears any old
        // chips.
        binding.answerContainer.isVisible = tags.isNotEmpty()
        binding.answerContainer.removeAllViews()
        tags.forEachIndexed { position, tagPair ->
            val item = TagCloudItemView(context)
            // placeholdersAsDraggable is passed on as editable, which stores the position tag and
            // long-click drag, and ignorePlaceholderClicks as draggable, which makes handleClick
            // drop taps on placeholders.
            item.bind(
                position = position,
                editable = placeholdersAsDraggable,
                draggable = ignorePlaceholderClicks,
                potentialAnswer = tagPair,
                itemClickListener = { id, index ->
                    notifySelection(
                        placeholdersAsDraggable,
                        onItemSelected,
                        id,
                        index
                    )
                }
            )

            // A placeholder keeps its place in the row with its text INVISIBLE, so the gap is as
            // wide as its text.
            val isPlaceholder = tagPair.isPlaceholder
            item.setState(if (isPlaceholder) PlaceholderState else DefaultState)
            item.setContentVisible(!isPlaceholder)
            binding.answerContainer.addView(item)
        }
    }

    private fun notifySelection(
        placeholdersAsDraggable: Boolean,
        itemClickListener: (id: Long, position: Int?) -> Unit,
        id: Long,
        index: Int?
    ) {
        // Applies only in the non-draggable mode: chips whose id matches the tapped one get
        // PlaceholderState and all others DefaultState. If two answers share an id, both are
        // highlighted.
        if (!placeholdersAsDraggable) {
            binding.answerContainer.children.forEach { childView ->
                with(childView as TagCloudItemView) {
                    val borderState = if (tagCloudItemId == id) {
                        PlaceholderState
                    } else {
                        DefaultState
                    }
                    setState(borderState)
                }
            }
        }
        // The caller is told after the restyling, and in both modes.
        itemClickListener(id, index)
    }
}
