package app.tasks

import D4.p_2
import app.dashboard.practice.PracticePage
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.google.android.material.tabs.TabLayout

class TabTitleBinder(@JvmField val first: Any?, @JvmField val second: Any?) : F4.a_2.a_3<Any?>, F3.h_2.a_2, com.google.android.material.tabs.c_2.b_2 {

	/**
	 * The tab position indexes the page list directly, so a position past its end throws
	 * IndexOutOfBoundsException.
	 */
	override fun a(tab: TabLayout.g_2, position: Int) {
		tab.n((first as PracticeFragment).getString(((second as List<*>)[position] as PracticePage).titleRes))
	}

	override fun h(): Any? {
		return p_2.d(first as p_2, second as x4.j_2)
	}
}
