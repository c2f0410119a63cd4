/*
 * Each kind casts target and the argument to the types its branch expects, so a mismatched pair
 * throws ClassCastException. The branches that only have side effects return Unit. The deeplink
 * and bundle branches return a Boolean, and the analytics branch returns copyDefault's result.
 */
package lesson.ui

import app.settings.AnalyticsProperties
import app.base.BaseViewModel
import bundle.BundleExtensions
import classroom.ClassroomState
import classroom.join.ClassroomJoinViewModelImpl
import classroom.join.JoinRetryHandler
import com.belriria.student.R
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import com.belriria.student.model.billing.Product
import app.dashboard.DashboardViewModel2
import deeplink.DeeplinkSource
import dropdown.ProgressState
import eventbus.ViewEvent
import island.CurrentIslandInfo
import keyboard.RecognizedSpeech
import app.dashboard.learn.CurrentLevelInfoAction
import app.practice.coroutines.PracticeExpressionsViewModelImpl
import app.practice.coroutines.StatisticsErrorRetry
import app.streak.intro2.IntroAction
import app.streak.intro2.StreakWidgetIntroViewModelImpl
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Holds several callbacks in one function object; kind selects the one that runs.
class LambdaAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // Has the same effect as the observer DefaultKeyboardControl registers: the argument
            // becomes the control's new state.
            0 -> {
                DefaultKeyboardControl.updateState(target as DefaultKeyboardControl, p0 as RecognizedSpeech)
                return Unit
            }

            // Returns true only for a CodeDeeplink whose source is WELCOME, which counts as
            // handled; any other action returns false and changes nothing.
            1 -> {
                val action = p0 as DeeplinkAction
                val target1 = target as WelcomeFragment
                if (action is DeeplinkAction.CodeDeeplink) {
                    if (action.source == DeeplinkSource.WELCOME) {
                        target1.sharedViewModel.handleDeeplinkAction(action)
                        val code = action.code
                        // The shared view model gets the action whatever the code is. The invite
                        // notification shows for 10000 ms only when the code is non-null and
                        // non-empty.
                        if (code != null && code.length != 0) {
                            target1.dropDownNotificationViewModel.showNotification(
                                ProgressState(
                                    target1.getString(R.string.invite_title),
                                    target1.getString(R.string.if_you_are_subscription)
                                ),
                                10000L
                            )
                        }
                        return true
                    }
                }
                return false
            }

            2 -> {
                val classroomJoinForTeacher = p0 as BaseViewModel.Tracker
                val target2 = target as ClassroomJoinViewModelImpl
                // The teacher name goes into the params only when the class result is Loaded and
                // every step down to the name is non-null; otherwise an empty map is sent.
                val classState = target2.classResult.value
                val loaded = if (classState is ClassroomState.Loaded) classState else null
                val teacherName = loaded?.classroomClass?.teacher?.name
                classroomJoinForTeacher.params(
                    buildMap<String, String> {
                        if (teacherName != null) {
                            put("CLASSROOM_TEACHER_NAME", teacherName)
                        }
                    }
                )
                classroomJoinForTeacher.retry(
                    "onJoinButtonClicked",
                    JoinRetryHandler(target2, null)
                )
                return Unit
            }

            3 -> {
                // The tap's contents aren't used, but the cast still requires a ViewEvent.Tap; any
                // such tap closes the intro.
                val tapChangeThemeTag = p0 as ViewEvent.Tap
                (target as StreakWidgetIntroViewModelImpl).actionsFlow.dispatch(IntroAction.Close)
                return Unit
            }

            4 -> {
                val it = p0 as String
                val extras = target as Bundle
                // True when the key is absent from the bundle. With extras holding only "id", the
                // key "id" gives false and "name" gives true.
                return !BundleExtensions.contains(extras, it)
            }

            5 -> {
                val tabClick = p0 as ViewEvent.TabClick
                DashboardViewModel2.handleClassroomTabClick(target as DashboardViewModel2)
                return Unit
            }

            6 -> {
                val rv = p0 as RecyclerView
                // The list counts as scrollable when the content range exceeds the visible height
                // minus the found holder's height. For example, range 1200, height 1000 and holder
                // 150 give 1200 > 850, so true; a range of 800 gives false.
                val totalHeight = rv.computeVerticalScrollRange()
                val recyclerViewHeight = rv.measuredHeight
                val layoutManager = rv.layoutManager
                val lastViewHolder = rv.Q((layoutManager as LinearLayoutManager).m1(), false)
                // A missing holder counts as 0, which reduces the check to range against the full
                // height.
                val lastItemHeight = lastViewHolder?.a?.measuredHeight ?: 0
                (target as ExpressionListFragment).viewModel.updateScrollable(
                    totalHeight > recyclerViewHeight - lastItemHeight
                )
                // This runs after updateScrollable, so the view model already has the new flag
                // when it learns the list was measured.
                target.viewModel.onListMeasured()
                return Unit
            }

            7 -> {
                val classroomJoinForStudent = p0 as BaseViewModel.Tracker
                // Groups this tracker under learnFragmentGroup, then ties retries for
                // getCurrentLevelInfo to a CurrentLevelInfoAction on the learn view model.
                classroomJoinForStudent.group("learnFragmentGroup")
                classroomJoinForStudent.retry(
                    "getCurrentLevelInfo",
                    CurrentLevelInfoAction(target as LearnViewModelImpl, null)
                )
                return Unit
            }

            8 -> {
                val myOthersPackages = p0 as BaseViewModel.Tracker
                myOthersPackages.retry(
                    "getExpressionStatistics",
                    StatisticsErrorRetry(target as PracticeExpressionsViewModelImpl, null)
                )
                return Unit
            }

            9 -> {
                val myOthersPackages2 = p0 as AnalyticsProperties
                // Returns copyDefault's result for the given properties, with false and the island
                // info's current value; nothing is stored here.
                return AnalyticsProperties.copyDefault(
                    myOthersPackages2,
                    false,
                    (target as CurrentIslandInfo).data.info.value,
                    3
                )
            }

            else -> {
                // Every kind outside 0 to 9, negative ones included, ends up here and selects the
                // product on the fragment's view model.
                val product = p0 as Product
                (target as OtherPackagesFragment).viewModel.onProductSelected(product)
                return Unit
            }
        }
    }
}
