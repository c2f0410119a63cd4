package app.dashboard.learn

import com.belriria.student.feature.dashboard.learn.LearnFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Adds the listener for the sections of Learn View
 * and takes care of updating the tabs
 */
suspend fun LearnFragment.LearnSectionsSubscription() {
    viewModel.sectionIndicators.collectLatest { sections ->

        val tabLayout = binding.tabLayout

        // if there are no sections,
        // remove the tabs (all of them)
        if (sections.isEmpty()) {
            tabLayout.removeAllTabs()
        }

        // only add the tabs if they are not already present
        if (tabLayout.tabCount == 0) {
            setupTabs(tabLayout, sections)
        }
    }
}
