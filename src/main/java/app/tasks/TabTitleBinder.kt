/*
 * Sets each tab's text from the title resource of the page at the same position, resolved through
 * the fragment; a position past the end of the list throws IndexOutOfBoundsException.
 */
package app.tasks

import app.dashboard.practice.PracticePage
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleBinder(@JvmField val first: Any?, @JvmField val second: Any?) : TabLayoutMediator.TabConfigurationStrategy {

	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		tab.setText((first as PracticeFragment).getString(((second as List<*>)[position] as PracticePage).titleRes))
	}
}
