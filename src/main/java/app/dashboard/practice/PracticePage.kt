/*
 * Pairs a tab title string resource with that tab's fragment.
 */
package app.dashboard.practice

import com.belriria.student.architecture.base.BaseFragment

data class PracticePage(
    val titleRes: Int,
    val fragment: BaseFragment
)
