/*
 * Routes one call to one of five bodies chosen by caseIndex, casting owner, extra and the argument
 * to the types that case expects. Cases 0, 1 and 3 set up work or error handling on a
 * BaseViewModel.Scope. Case 2 opens a chat transcript. The last case returns a LessonStart
 * analytics event filled from a lesson and a user.
 */
package app.billing.sales

import android.net.Uri
import android.text.style.URLSpan
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learn.RedeemErrorCallbackContinuation
import com.belriria.student.feature.dashboard.learn.RedeemErrorHandlerContinuation
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.user.User
import app.base.BaseViewModel
import java.util.Locale
import app.expression.viewmodel.ExpressionViewModelImpl
import app.expression.viewmodel.FavouriteErrorHandler
import analytics2.AnalyticsEvent.LessonStart

/**
 * Several callback lambdas merged into one class; [caseIndex] selects the body,
 * [owner] and [extra] are the captured values.
 */
class SalesActions(
    private val caseIndex: Int,
    private val owner: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // FetchSalesInfoContinuation passes this case to processErrors; it registers
            // FetchSalesInfoErrorHandler on the scope under the "fetchSalesInfo" key, and that
            // handler launches the fetch again.
            0 -> {
                val viewModel = owner as SalesViewModelImpl
                val position = extra as SalesPosition
                (p1 as BaseViewModel.Scope).launch(
                    "fetchSalesInfo",
                    FetchSalesInfoErrorHandler(viewModel, position),
                )
                Unit
            }

            1 -> {
                val viewModel = owner as LearnViewModelImpl
                val code = extra as String
                val scope = p1 as BaseViewModel.Scope
                // The error handler is attached before the "onPromotionCodeRedeemed" work is
                // launched, and the redeemed code travels with the launched continuation.
                scope.handleErrors(RedeemErrorHandlerContinuation(viewModel, null))
                scope.launch(
                    "onPromotionCodeRedeemed",
                    RedeemErrorCallbackContinuation(viewModel, code, null),
                )
                Unit
            }

            2 -> {
                val fragment = owner as ChatbotFragment
                val span = extra as URLSpan
                val viewModel = fragment.getViewModel()
                // The URL is percent-decoded first, so a span URL holding "a%20b" reaches
                // showTranscript as "a b".
                val decoded = Uri.decode(span.url)
                viewModel.showTranscript(decoded)
                Unit
            }

            3 -> {
                val viewModel = owner as ExpressionViewModelImpl
                val expression = extra as Expression
                (p1 as BaseViewModel.Scope).handleErrors(
                    FavouriteErrorHandler(viewModel, expression, null),
                )
                Unit
            }

            else -> {
                val lesson = owner as Lesson
                val user = extra as User
                val analytics = p1 as LessonStart
                val id = lesson.id
                // Locale.ROOT keeps the upper-casing independent of the device locale; "en"
                // becomes "EN" even where a Turkish locale would map "i" to a dotted capital.
                val targetCode = lesson.targetLanguage.code.uppercase(Locale.ROOT)
                val sourceLanguage: SourceLanguage? = user.sourceLanguage
                // A user without a source language, or one whose language code is null, yields an
                // empty string instead of null.
                val sourceCode: String = sourceLanguage?.code?.uppercase(Locale.ROOT) ?: ""
                // A placement test reports level -1; any other lesson type reports the user's
                // current level.
                LessonStart.copy(
                    analytics,
                    id,
                    targetCode,
                    sourceCode,
                    if ((lesson.type == LessonType.PLACEMENT_TEST)) -1
                    else user.currentLevel,
                    lesson.type,
                )
            }
        }
    }
}
