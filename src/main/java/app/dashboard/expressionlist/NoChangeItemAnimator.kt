/*
 * Item animator that drops the change animation for rows of view type 0 and keeps
 * DefaultItemAnimator behavior for every other change.
 */
package app.dashboard.expressionlist

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class NoChangeItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        // Reporting start and finish for both holders keeps RecyclerView's animation bookkeeping
        // balanced. Returning false asks for no later runPendingAnimations call.
        if (oldHolder.itemViewType == 0 && newHolder.itemViewType == 0) {
            dispatchAnimationStarted(oldHolder)
            dispatchAnimationStarted(newHolder)
            dispatchAnimationFinished(oldHolder)
            dispatchAnimationFinished(newHolder)
            return false
        }
        return super.animateChange(oldHolder, newHolder, preLayoutInfo, postLayoutInfo)
    }
}
