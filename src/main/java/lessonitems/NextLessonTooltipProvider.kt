package lessonitems

import com.belriria.student.R
import tooltip.HomeTooltipFactory

/** Hands the tooltip on the lesson to continue with. */
class NextLessonTooltipProvider(private val kind: Int) : () -> HomeTooltipFactory {
    override fun invoke() = HomeTooltipFactory(R.string.home_tooltip_next_lesson)
}
