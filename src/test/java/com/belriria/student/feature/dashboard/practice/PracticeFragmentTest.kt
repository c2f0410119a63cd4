/*
 * Tests the dashboard's Practice tab and the screens it leads to, running real activities under
 * Robolectric with an AccountRoot for each test. openPracticeTab builds DashboardActivity, swaps
 * the Learn tab for a blank fragment through a FragmentFactory set before setup, and picks
 * Practice in the bottom nav. Pages are found by walking two or three levels of child fragment
 * managers, and shown text is gathered with the recursive texts() helper. Started activities are
 * read off the activity's shadow and built again from the recorded intent, following the flow into
 * the expression list and the expression card.
 */
package com.belriria.student.feature.dashboard.practice

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import com.belriria.student.R
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import expressionlist.ExpressionListFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** P1-P3: the dashboard's Practice tab, its Expressions page and the expression list it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class PracticeFragmentTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own AccountRoot,
     * which stop() closes afterwards.
     */
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    /**
     * Gathers every TextView's text depth-first in child order; a Button counts, since it is a
     * TextView, while views that are neither, such as an ImageView, add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun openPracticeTab(): DashboardActivity {
        val context = RuntimeEnvironment.getApplication()
        // The controller has built the activity but not yet run onCreate, so the factory set below
        // is in place before any fragment is made.
        val controller = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        )
        // The Learn tab's list rows (their bindings) are not in the build yet: a blank fragment stands in for the tab.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Matching on the class-name suffix replaces LearnFragment in whatever package it is
            // in; every other class goes through the default reflective instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".LearnFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        val activity = controller.setup().get()
        // Selecting the menu item changes tabs through the bottom nav's own listener; the tab's
        // pages then load asynchronously, so every test waits with runMainUntil.
        activity.binding.bottomNav.selectedItemId = R.id.navigation_practice
        return activity
    }

    /**
     * Dashboard fragments, then their children, then theirs: the Expressions page is looked for at
     * that third level, and firstOrNull gives null until it has been added, which the waits rely
     * on.
     */
    private fun DashboardActivity.expressionsPage() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PracticeExpressionsFragment>().firstOrNull()

    @Test
    fun thePracticeTabShowsTheCategoriesAndItsCounterOpensTheList() {
        // Favouriting expression 502 on the server before the dashboard opens is what makes the
        // favourites counter read 1 below.
        kotlinx.coroutines.runBlocking { app.root.expressionApi.get().favouriteExpression(502) }
        val activity = openPracticeTab()

        // A user past the first level gets Expressions, Grammar and Conversation.
        runMainUntil { activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)?.tabCount == 3 }
        // A local function instead of a value, so every call looks the page up again while it may
        // still be missing or being recreated.
        fun page() = activity.expressionsPage()
        runMainUntil { page()?.view != null && page()!!.requireBinding.listView.texts().containsAll(listOf("Food", "Travel")) }
        // The counters: 2 active, 3 passive, and the one expression the user made a favourite.
        runMainUntil { page()!!.requireBinding.run { listOf(leftItem, centerItem, rightItem) }.map { it.tickerView.text } == listOf("2", "3", "1") }

        // The Active counter opens the expression list of active expressions.
        page()!!.requireBinding.leftItem.root.performClick()
        // Peek leaves the intent queued; nextStartedActivity below removes it, so each started
        // intent is read once.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExpressionListActivity::class.java.name, started.component!!.className)
        // The list type travels as navigation args in the intent's extras and is parsed back with
        // fromBundle.
        assertEquals(ExpressionListType.Active, ExpressionListFragmentArgs.fromBundle(started.extras!!).type)

        // The list activity is built from the very intent the dashboard started, so it receives
        // the same extras.
        val list = Robolectric.buildActivity(ExpressionListActivity::class.java, started).setup().get()
        fun listFragment() = list.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ExpressionListFragment>().firstOrNull()
        runMainUntil { listFragment()?.view != null && listFragment()!!.binding.expressionItems.texts().containsAll(listOf("apple", "bread")) }
        assertEquals("Active expressions", listFragment()!!.binding.toolbar.title)
    }

    /** P6, P9: the header's button starts the passive-expressions review lesson; the info button opens the strength sheet. */
    @Test
    fun theHeaderStartsTheReviewLessonAndTheInfoButtonExplainsStrength() {
        val activity = openPracticeTab()
        // The wait covers both the page's view existing and the header's label turning enabled
        // before the header is clicked.
        runMainUntil { activity.expressionsPage()?.view != null && activity.expressionsPage()!!.requireBinding.includedBar.headerView.labelView.isEnabled }
        val page = activity.expressionsPage()!!
        page.requireBinding.includedBar.headerView.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LessonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        page.requireBinding.closeButton.performClick()
        // This click starts no activity; the InfoFragment is looked for one level below the
        // activity's fragments.
        runMainUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is InfoFragment } }
    }

    /** P7: the Grammar tab lists the grammar lessons of the user's level. */
    @Test
    fun theGrammarTabListsTheLevelsGrammarLessons() {
        val activity = openPracticeTab()
        runMainUntil { activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)?.tabCount == 3 }
        // Index 1 is the second of the three tabs, Grammar in the Expressions, Grammar,
        // Conversation order.
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)!!.currentItem = 1
        // The pager may keep more than one PracticeLessonsFragment; only the resumed one is the
        // page on screen.
        fun page() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PracticeLessonsFragment>().firstOrNull { it.isResumed }
        // The page, below the tabs and as tall as the tab leaves, shows the level (A1) and its first grammar lesson.
        runMainUntil { page()?.view?.texts()?.containsAll(listOf("A1", "Present simple")) == true }
        val pager = activity.findViewById<View>(R.id.pager)!!
        // top at or below the tabs' bottom places the pager under the tabs; bottom equal to its
        // parent's height means it reaches the parent's end.
        assertTrue(pager.top >= activity.findViewById<View>(R.id.tabs)!!.bottom && pager.bottom == (pager.parent as View).height)
    }

    /** P5, P4: a row of the list opens its expression's card (loaded by its id); its star makes it a favourite. */
    @Test
    fun aRowOpensTheExpressionsCardWhoseStarFavouritesIt() {
        val context = RuntimeEnvironment.getApplication()
        // The Active list is opened straight from an intent, without the dashboard, so this test
        // doesn't depend on the Practice tab.
        val list = Robolectric.buildActivity(ExpressionListActivity::class.java,
            Intent(context, ExpressionListActivity::class.java).putExtras(ExpressionListFragmentArgs(ExpressionListType.Active).toBundle())).setup().get()
        fun fragments() = list.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        fun listFragment() = fragments().filterIsInstance<ExpressionListFragment>().firstOrNull()
        runMainUntil { listFragment()?.view != null && listFragment()!!.binding.expressionItems.texts().contains("bread") }
        // The whole row is clicked rather than its text so the row's own click listener runs;
        // first would throw if no row showed "bread", but the wait above rules that out.
        val rows = listFragment()!!.binding.expressionItems
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.texts().contains("bread") }.performClick()

        fun card() = fragments().filterIsInstance<ExpressionItemFragment>().firstOrNull()
        runMainUntil { card()?.view?.texts()?.containsAll(listOf("bread", "kenyér")) == true }
        // The card's id must match the row that was clicked, which shows the card loaded its
        // expression by that id.
        assertEquals(502L, card()!!.viewModel.expression.value!!.id)

        val star = card()!!.requireView().findViewById<View>(R.id.expression_favourite)!!
        star.performClick()
        // The star turns at once; the list below is read once the server has had the favourite.
        runMainUntil { star.isSelected && "POST /1/contents/favourite_expression/502" in app.standIn.calls() }
        // The server keeps it: the Favourites list shows it.
        val favourites = Robolectric.buildActivity(ExpressionListActivity::class.java,
            Intent(context, ExpressionListActivity::class.java).putExtras(ExpressionListFragmentArgs(ExpressionListType.Favourite).toBundle())).setup().get()
        // A new Favourite-type list activity loads its rows again, so "bread" showing there means
        // the favourite reached the server, not only the star's drawn state.
        fun favouritesList() = favourites.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ExpressionListFragment>().firstOrNull()
        runMainUntil { favouritesList()?.view != null && favouritesList()!!.binding.expressionItems.texts().contains("bread") }
    }
}
