package app.practice.coroutines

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
import category.ExpressionCategoryItem
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.core.LessonType
import flavor.Flavor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import vibration.Vibrator2

/** P2/P6: the Expressions tab shows the stand-in's tags as categories; "start" opens a passive-expression lesson. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PracticeExpressionsViewModelImplTest {

    @Test
    fun theCategoriesComeFromTheServerAndStartOpensTheReviewLesson() {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("Auth-Token", it) } }.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = runBlocking { retrofit.create(UserApi::class.java).login(LoginRequest(), true).token }
            val viewModel = PracticeExpressionsViewModelImpl(
                unstartedCrashReporter(), answering<UserRepository> { _, _ -> null }, DateTimeProvider(),
                answering<ExpressionsViewModel> { _, _ -> null }, Flavor.PROD,
                ExpressionRepositoryImpl(retrofit.create(ExpressionApi::class.java)),
                answering<SettingsStore> { name, _ -> if (name == "putAll") Unit else null },
                object : Vibrator2 { override fun vibrate(event: vibration.VibrationEvent) {} },
            )
            val actions = mutableListOf<PracticeExpressionsAction>()
            CoroutineScope(Dispatchers.Main).launch { viewModel.expressionCategoryItems.collect {} }
            CoroutineScope(Dispatchers.Main).launch { viewModel.isStartPassiveExpressionsLessonButtonEnabled.collect {} }
            CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

            runMainUntil { viewModel.isStartPassiveExpressionsLessonButtonEnabled.value && viewModel.expressionCategoryItems.value.all { it is ExpressionCategoryItem.Category } }
            val categories = viewModel.expressionCategoryItems.value.map { (it as ExpressionCategoryItem.Category).category.title }
            assertEquals(listOf("Food", "Travel"), categories)

            viewModel.hideKeyboard()
            runMainUntil { actions.any { it is PracticeExpressionsAction.NavigateToLesson } }
            val lesson = actions.filterIsInstance<PracticeExpressionsAction.NavigateToLesson>().single().lessonArguments
            assertEquals(LessonType.EXPRESSION_EXERCISE, lesson.lessonType)
            assertEquals(ExpressionListType.Passive, lesson.expressionListType)
        }
    }
}
