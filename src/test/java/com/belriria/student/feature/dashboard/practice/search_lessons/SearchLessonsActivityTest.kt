/*
 * Drives the grammar lesson search under Robolectric. The test opens SearchLessonsActivity with
 * its args bundle and waits until the nested SearchLessonsFragment has a view and its worded hint.
 * It then types into the single text field and moves the main looper's clock so delayed work runs.
 * Last, it checks the found row, the view model's search text and the list's place below the
 * field.
 */
package com.belriria.student.feature.dashboard.practice.search_lessons

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import app.billing.runMainUntil
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import com.google.android.material.textfield.TextInputEditText
import host.SearchLessonsActivityArgs
import java.time.Duration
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

/** P8: the lesson search for the grammar lessons: its field worded for them, typed text finds the lessons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class SearchLessonsActivityTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    /**
     * Flattens the view tree depth-first, each group before its children, so filterIsInstance can
     * reach any nested widget; a leaf yields only itself.
     */
    private fun View.all(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    @Test
    fun typedTextFindsTheGrammarLessons() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, SearchLessonsActivity::class.java).putExtras(SearchLessonsActivityArgs(PracticeLessonsType.GRAMMAR).toBundle())
        val activity = Robolectric.buildActivity(SearchLessonsActivity::class.java, intent).setup().get()
        // The fragment sits in a child fragment manager of a top-level fragment, so a lookup in
        // supportFragmentManager alone would miss it; null until it is attached.
        fun search() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SearchLessonsFragment>().firstOrNull()
        runMainUntil { search()?.view != null }
        val field = search()!!.requireView().all().filterIsInstance<TextInputEditText>().single()
        // The hint is set some time after the view exists, so the test waits for it rather than
        // reading it once.
        runMainUntil { field.hint?.toString() == "Search grammar lessons" }

        field.setText("pres")
        // With the main looper paused, moving its clock 600 ms lets work that setText scheduled
        // with a delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        runMainUntil { search()!!.requireView().all().filterIsInstance<TextView>().any { it.text.toString() == "Present continuous" } }
        assertEquals("pres", search()!!.viewModel.searchText.value)
        // The list stands below the search field.
        val list = search()!!.requireView().all().filterIsInstance<RecyclerView>().single()
        // getLocationInWindow fills [x, y], so index 1 is the top edge: with the field at y 100
        // and 56 high, the list must start at 156 or lower.
        assertTrue(IntArray(2).also(list::getLocationInWindow)[1] >= IntArray(2).also(field::getLocationInWindow)[1] + field.height)
    }
}
