/*
 * Packs three unrelated three-argument callbacks into one class, selected by kind. Kind 0 reports
 * the last visible row of the expression list to its view model. Kind 1 builds the closing answer
 * of the AI chatbot. Any other kind toggles a parent RecyclerView's nested scrolling from the
 * scrolled list's position. Each cast throws ClassCastException if an argument has another type.
 */
package app.dashboard.expressionlist

import app.chatbot.ChatControlAction
import app.chatbot.ConversationPhase
import app.chatbot2.AiChatbotReplyBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.model.user.User
import com.belriria.student.model.core.LanguageRes
import util.AnswerFactory

class ExpressionListDispatchLambda(val target: Any, val kind: Int) : AnswerFactory<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ExpressionListFragment
                val recyclerView = first as RecyclerView
                second as Int
                third as Int
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is visible, and that value is passed on unchanged.
                fragment.viewModel.updateLastVisibleItemIndex(layoutManager.findLastVisibleItemPosition())
                return Unit
            }
            1 -> {
                val builder = target as AiChatbotReplyBuilder
                val user = first as User
                val index = second as Int
                third as AiChatbot
                val targetLanguage = builder.chatbot.targetLanguage
                val parentLanguageRes = targetLanguage.parentLanguageRes
                // Branch numbers of the parent language, in the order the starter texts list them
                val languageCases = { res: LanguageRes -> listOf(LanguageRes.EN, LanguageRes.DE, LanguageRes.ES, LanguageRes.FR, LanguageRes.HU).indexOf(res) + 1 }
                // languageCases gives 0 for any parent language outside its list, because indexOf
                // returns -1 and 1 is added, so only the five listed languages yield a text. For
                // example, DE has index 1 and so takes case 2.
                val outroTextRes = when (languageCases(parentLanguageRes)) {
                    1 -> 2132017183
                    2 -> 2132017182
                    3 -> 2132017184
                    4 -> 2132017185
                    5 -> 2132017186
                    else -> throw IllegalArgumentException(
                        "There is no ai chatbot outro text for this language: " + targetLanguage.parentLanguageRes
                    )
                }
                val action = ChatControlAction.CLOSE
                // Both messages carry ChatControlAction.CLOSE.
                val outroMessage = builder.createMessage(outroTextRes, action)
                val secondTargetLanguage = builder.chatbot.targetLanguage
                // The target language is read again here, so an unsupported language throws at the
                // first lookup before reaching this one.
                val secondTextRes = when (languageCases(secondTargetLanguage.parentLanguageRes)) {
                    1 -> 2132017188
                    2 -> 2132017187
                    3 -> 2132017189
                    4 -> 2132017190
                    5 -> 2132017191
                    else -> throw IllegalArgumentException(
                        "There is no ai chatbot outro text for this language: " + secondTargetLanguage.parentLanguageRes
                    )
                }
                // The index argument becomes the answer's progress. The text lives only in
                // helpActions, with the outro first and the second text after it.
                return builder.createAnswer(
                    user = user,
                    helpActions = listOf(outroMessage, builder.createMessage(secondTextRes, action)),
                    progress = index,
                    messageResIds = emptyList(),
                    conversationPhase = ConversationPhase.OUTRO
                )
            }
            else -> {
                val recyclerView = target as RecyclerView
                val scrolledView = first as RecyclerView
                second as Int
                third as Int
                // canScrollVertically(-1) is false only when the scrolled list sits at its top, so
                // nested scrolling is enabled just there. Once the list is scrolled down by even
                // one row, it is turned off.
                recyclerView.isNestedScrollingEnabled = !scrolledView.canScrollVertically(-1)
                return Unit
            }
        }
    }
}
