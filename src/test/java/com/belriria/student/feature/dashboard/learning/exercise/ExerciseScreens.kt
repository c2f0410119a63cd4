package com.belriria.student.feature.dashboard.learning.exercise

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import androidx.fragment.app.FragmentActivity
import lesson.signedInRoot
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import resource.Resource

/** The lesson screen of a stand-in lesson, started as the Learn tab starts it, injected by the root. */
fun startLesson(api: ApiStandIn, lessonId: Long): LessonActivity {
    LessonActivityTest.injector = signedInRoot(api).fragmentInjector()
    val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = lessonId, lessonType = LessonType.EXPRESSION_LEARNER))
    val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
    runMainUntil { activity.viewModel.lesson.value != null }
    return activity
}

/** Shows an exercise screen of the lesson as the lesson's item pager does, with its arguments. */
fun <T : Fragment> LessonActivity.showExercise(fragment: T, lessonId: Long, exerciseId: Long): T {
    fragment.arguments = bundleOf("lesson_id" to lessonId, "exercise_id" to exerciseId)
    supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Past the lesson's intro (closed as the back key closes it): what the lesson's item pager shows, asked anew at each call. */
fun LessonActivity.pastIntro(): () -> Fragment? {
    val navHost = supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
    runMainUntil { navHost.navController.currentDestination?.id == R.id.lessonIntroFragment }
    navHost.navController.popBackStack()
    runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonItemContainerFragment && it.view != null } }
    val container = navHost.childFragmentManager.fragments.filterIsInstance<LessonItemContainerFragment>().single()
    return { container.childFragmentManager.findFragmentById(R.id.lesson_view_pager)?.childFragmentManager?.primaryNavigationFragment }
}

/** The screen the lesson's pager shows for its first item, once it is shown. */
fun <T : Fragment> LessonActivity.pagerScreen(type: Class<T>): T {
    fun Fragment.find(): Fragment? = if (type.isInstance(this)) this else childFragmentManager.fragments.firstNotNullOfOrNull { it.find() }
    var screen: Fragment? = null
    runMainUntil { screen = supportFragmentManager.fragments.firstNotNullOfOrNull { it.find() }; screen?.view != null }
    return type.cast(screen)
}

/** The lesson's check, once enabled: its loading ends and the screen's verdict reaches the lesson. */
fun LessonActivity.checkAndAwaitVerdict(evaluation: () -> Resource<*>?) {
    viewModel.hideLoading()
    runMainUntil { evaluation() is Resource.SuccessResource }
    runMainUntil { viewModel.events2.value === evaluation() }
}

/** The shown view with this text under root (a card's text). */
fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text && isShown -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** As runMainUntil, with the clock moving on a frame each round, so lists get laid out. */
fun runFramesUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        Thread.sleep(10)
    }
}

/** Writes what this view's window shows to target/screens/<name>.png (drawn under native graphics). */
fun View.screenshot(name: String) {
    val bitmap = android.graphics.Bitmap.createBitmap(rootView.width, rootView.height, android.graphics.Bitmap.Config.ARGB_8888)
    rootView.draw(android.graphics.Canvas(bitmap))
    java.io.File("target/screens").mkdirs()
    java.io.FileOutputStream("target/screens/$name.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
}
