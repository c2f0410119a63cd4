/*
 * Checks ExpressionViewModelImpl's favourite button against an ApiStandIn server, reached over
 * Retrofit with the login token attached to every later request. Expression 504 is loaded through
 * ExpressionRepositoryImpl and set on the view model, while isFavourite is collected on the main
 * dispatcher. After the click the test waits for both a vibration and the favourite flag. It then
 * reads the favourite list back from the server to confirm the toggle was posted rather than only
 * shown.
 */
package app.expression.viewmodel

import android.app.Application
import api.ExpressionApi
import api.UserApi
import api.request.LoginRequest
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.expression.ExpressionRepositoryImpl
import apistandin.ApiStandIn
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.repository.UserRepository
import vibration.SelectionVibration
import vibration.VibrationEvent
import vibration.Vibrator2

/** P4/P5: one expression from GET 1/contents/expression/{id}; its favourite button posts the toggle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionViewModelImplTest {

    @Test
    fun theFavouriteButtonTogglesTheExpressionOnTheServer() {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            // The token is read on every request, so assigning it after login is enough for every
            // call that follows.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = runBlocking { retrofit.create(UserApi::class.java).login(LoginRequest(), true).token }
            val repository = ExpressionRepositoryImpl(retrofit.create(ExpressionApi::class.java))
            val vibrations = mutableListOf<VibrationEvent>()
            val viewModel = ExpressionViewModelImpl(
                unstartedCrashReporter(), answering<UserRepository> { _, _ -> null }, repository,
                object : Vibrator2 { override fun vibrate(event: VibrationEvent) { vibrations += event } },
            )
            // isFavourite is collected for the whole test so that the flag stays up to date while
            // the loop below reads it.
            CoroutineScope(Dispatchers.Main).launch { viewModel.isFavourite.collect {} }

            viewModel.setExpression(runBlocking { repository.getExpression(504).first() })
            assertEquals("ticket", viewModel.expression.value?.value)
            viewModel.onFavouriteButtonClicked()
            // Both conditions are awaited because the vibration and the favourite flag can arrive
            // in either order.
            runMainUntil { vibrations.isNotEmpty() && viewModel.isFavourite.value }

            assertTrue(viewModel.isFavourite.value)
            // The click gives exactly one SelectionVibration.
            assertEquals(listOf(SelectionVibration), vibrations)
            // Reading favourites straight from the repository confirms that the server now lists
            // "ticket".
            val favourites = runBlocking { repository.getExpressionsByType(ExpressionListType.Favourite, 0).first() }
            assertEquals(listOf("ticket"), favourites.expressions.map { it.value })
        }
    }
}
