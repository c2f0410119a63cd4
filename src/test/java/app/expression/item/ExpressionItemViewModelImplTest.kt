/*
 * Checks ExpressionItemViewModelImpl against an ApiStandIn server, reached through a Retrofit
 * client that sends the login token on every request. The item view model is built over a real
 * ExpressionViewModelImpl and two recording audio collaborators. One logs every
 * AudioPlayerController call by name and arguments; the other records what the playback controller
 * is asked to play. Expression 504 is bound, the play button is pressed, and the test waits until
 * audio reaches the playback controller. It then checks the exact order of calls on the player and
 * that the seekbar stays hidden.
 */
package app.expression.item

import android.app.Application
import api.ExpressionApi
import api.UserApi
import api.request.LoginRequest
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.expression.ExpressionRepositoryImpl
import app.expression.viewmodel.ExpressionViewModelImpl
import apistandin.ApiStandIn
import audioplayer.AudioPlaybackController
import audioplayer.AudioPlayerController
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.repository.UserRepository
import vibration.VibrationEvent
import vibration.Vibrator2

/** P5: one expression from GET 1/contents/expression/{id}: the card loads its audio, the play button plays it slowly. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionItemViewModelImplTest {

    @Test
    fun theCardLoadsTheExpressionsAudioAndThePlayButtonHandsItOn() {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            // Requests sent before the token is assigned, such as the login, carry no Auth-Token
            // header.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            token = runBlocking { retrofit.create(UserApi::class.java).login(LoginRequest(), true).token }
            val repository = ExpressionRepositoryImpl(retrofit.create(ExpressionApi::class.java))

            val player = mutableListOf<String>()
            val slowlyPlayed = mutableListOf<Audio>()
            // Both user repositories answer null to every call; nothing in this flow needs a user.
            val viewModel = ExpressionItemViewModelImpl(
                unstartedCrashReporter(), answering<UserRepository> { _, _ -> null },
                ExpressionViewModelImpl(
                    unstartedCrashReporter(), answering<UserRepository> { _, _ -> null }, repository,
                    object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
                ),
                answering<AudioPlayerController> { name, args -> player += name + (args?.toList() ?: ""); Unit },
                object : AudioPlaybackController {
                    // bindView logs "bound" into the same list, which places it among the player
                    // calls.
                    override fun bindView(scope: CoroutineScope, controller: AudioPlayerController) { player += "bound" }
                    override fun setAudio(audio: Audio) { slowlyPlayed += audio }
                },
            )

            val expression = runBlocking { repository.getExpression(504).first() }
            // Binding already logs "bound", "pause" and "loadAudio" before the button is pressed.
            viewModel.bindExpression(expression)
            assertEquals("ticket", viewModel.expression.value?.value)
            viewModel.onPlaybackButtonClicked()
            // Audio is handed over asynchronously, so the main looper is pumped until it arrives.
            runMainUntil { slowlyPlayed.isNotEmpty() }

            // The expected order is bind, pause, load the expression's audio, then release.
            assertEquals(listOf("bound", "pause", "loadAudio[${expression.audio}]", "release"), player)
            assertEquals(listOf(expression.audio), slowlyPlayed)
            // The seekbar stays hidden while the audio plays through the playback controller.
            assertEquals(false, viewModel.showSeekbarForPlayer.value)
        }
    }
}
