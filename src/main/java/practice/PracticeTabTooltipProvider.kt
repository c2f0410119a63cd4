package practice

import com.belriria.student.R
import tooltip.HomeTooltipFactory

/** Hands the tooltip on the dashboard's practice tab. */
class PracticeTabTooltipProvider(private val kind: Int) : () -> HomeTooltipFactory {
    override fun invoke() = HomeTooltipFactory(R.string.home_tooltip_practice_tab)
}
