package app.dashboard.expressionlist

import android.app.Application
import analytics2.SettingsStore
import api.ExpressionApi
import api.UserApi
import api.request.LoginRequest
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import app.expression.ExpressionRepositoryImpl
import apistandin.ApiStandIn
import classroom.germanLearner
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import expressions.ExpressionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.DateTimeProvider
import user.repository.UserRepository
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * P3/P4/P6: the active-expression list loads from the stand-in once its type is set; a favourite
 * toggle lands in the user's favourites; "start" opens a review lesson of that list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionListViewModelImplTest {

    @Test
    fun theListLoadsItsTypeAndAFavouriteReachesTheServer() {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Auth-Token", it) } }.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = runBlocking { retrofit.create(UserApi::class.java).login(LoginRequest(), true).token }
            val repository = ExpressionRepositoryImpl(retrofit.create(ExpressionApi::class.java))
            val vibrations = mutableListOf<VibrationEvent>()
            val viewModel = ExpressionListViewModelImpl(
                unstartedCrashReporter(),
                answering<UserRepository> { name, _ -> if (name == "getLearningResults") flowOf(germanLearner(3, "Ann", false)) else null },
                DateTimeProvider(), repository, answering<ExpressionsViewModel> { _, _ -> null },
                answering<SettingsStore> { name, _ -> if (name == "putAll") Unit else null },
                object : Vibrator2 { override fun vibrate(event: VibrationEvent) { vibrations += event } },
            )
            CoroutineScope(Dispatchers.Main).launch { viewModel.timerVisibility.collect {} }

            viewModel.setScreenType(ExpressionListType.Active)
            runMainUntil { viewModel.expressionItems.value.any { it is ExpressionItem.Expression } }
            val rows = viewModel.expressionItems.value.filterIsInstance<ExpressionItem.Expression>()
            assertEquals(listOf("apple", "bread"), rows.map { it.expression.value })

            viewModel.onItemFavouriteButtonClicked(rows[1])
            runMainUntil { vibrations.isNotEmpty() }
            val favourites = runBlocking { repository.getExpressionsByType(ExpressionListType.Favourite, 0).first() }
            assertEquals(listOf("bread"), favourites.expressions.map { it.value })

            viewModel.onStartLessonButtonClicked()
            val lesson = runBlocking { viewModel.actions().first { it is ExpressionListAction.NavigateToLesson } }
            assertEquals(ExpressionListType.Active, (lesson as ExpressionListAction.NavigateToLesson).lessonArguments.expressionListType)
        }
    }
}
