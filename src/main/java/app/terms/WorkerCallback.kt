/*
 * Runs one of several callbacks on an untyped source, as a no-argument function returning Any?.
 * Branches 2, 4 and 6 return the result of their call, and every other branch returns Unit. The
 * last branch checks a continuation for cycles, then runs steps on its database inside a try and
 * finally, and calls t_2.c only when those steps return true.
 */
package app.terms

import android.webkit.WebChromeClient
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.timer.gift.TimerGiftFragment
import M1.J_2
import app.dashboard.learn.ActionLearnToLanguageChooser
import app.navigation.navigateSafely
import app.options.OptionsController
import app.options.OptionsModel
import v2.C_2
import v2.t_2

// Runs the callback selected by callbackId on the given source.
class WorkerCallback(
        private val source: Any,
        private val callbackId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (callbackId) {
            0 -> (source as TermsAndConditionsFragment).viewModel.onBackClicked()
            1 -> (source as UserProgressSummaryFragment).binding.contentContainer.alpha = 1F
            2 -> return J_2.b(source as J_2)
            3 -> O1.c_2.a(source as LearnFragment)
                .navigateSafely(ActionLearnToLanguageChooser(LanguageChooserMode.TargetLanguageMode))
            4 -> return TimerGiftFragment.runGiftCallback(source as TimerGiftFragment)
            5 -> (source as WebChromeClient.CustomViewCallback).onCustomViewHidden()
            6 -> return androidx.room.c_2.a(source as androidx.room.c_2)
            7 -> {
                // Records the chosen value and dismisses the options before running the option's
                // own onSelected hook, which is skipped when null.
                val option = source as OptionsModel.Option
                OptionsController.select(option.value)
                OptionsController.dismiss()
                option.onSelected?.invoke()
            }
            8 -> (source as Function0<*>).invoke()
            else -> {
                // Every id other than 0 to 8 lands here, so source must be a C_2.
                val continuation = source as C_2
                // A fresh HashSet is passed on each call. A true result aborts with
                // IllegalStateException naming the continuation, before anything touches the
                // database.
                if (C_2.q(continuation, HashSet())) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val workManager = continuation.p()
                val database = workManager.l()
                database.d()
                // The finally call on database runs whether the try block completes or throws. If
                // it throws, the exception propagates and no scheduling happens.
                val needsScheduling = try {
                    E2.g_2.a(database, workManager.e(), continuation)
                    // retval is returned only after database.D() has also completed.
                    val retval = E2.f_2.a(continuation)
                    database.D()
                    retval
                } finally {
                    database.i()
                }
                // The manager is fetched again from continuation.p(), and scheduling runs only
                // when the try block yielded true.
                if (needsScheduling) {
                    val manager = continuation.p()
                    t_2.c(manager.e(), manager.l(), manager.j())
                }
            }
        }
        return Unit
    }

}
