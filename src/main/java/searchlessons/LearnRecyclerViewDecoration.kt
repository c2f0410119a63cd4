package searchlessons

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import util.AnswerFactory

/**
 * On every scroll of the search results, tells the view model whether the list is at its bottom
 * and whether its rows fill it (the free-time timer waits for both).
 */
class LearnRecyclerViewDecoration(private val fragment: SearchLessonsFragment) : AnswerFactory<RecyclerView, Int, Int, Unit> {
    override fun invoke(user: RecyclerView, progress: Int, chatbot: Int) {
        val list = user
        fragment.viewModel.setScrolledToBottom(!list.canScrollVertically(1))
        val layoutManager = list.layoutManager as LinearLayoutManager
        val lastRow = list.findViewHolderForAdapterPosition(layoutManager.findLastVisibleItemPosition())
        val lastRowHeight = lastRow?.itemView?.measuredHeight ?: 0
        fragment.viewModel.setListHeightCompletelyFilled(list.computeVerticalScrollRange() > list.measuredHeight - lastRowHeight)
    }
}
