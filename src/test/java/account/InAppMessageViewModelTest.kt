/*
 * Tests InAppMessageViewModel against a notification repository built over the root's Retrofit
 * client, so messages come from the ApiStandIn. The first test clicks the "See Pro" button and
 * checks the navigation action, the two analytics events in order, and that the server then lists
 * no messages. The second test replaces the repository with one whose readNotification flow fails,
 * and checks that dismissing the message reports no network error. Both tests collect the view
 * model's outputs on the main dispatcher before acting.
 */
package account

import analytics2.AnalyticsEvent
import android.app.Application
import api.NotificationApi
import app.action.ActionScope
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.inappmessage.InAppMessageAction
import app.inappmessage.InAppMessageViewModel
import app.notification.repository.NotificationRepository
import app.notification.repository.NotificationRepositoryImpl
import com.belriria.student.network.error.ErrorModel
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vibration.VibrationEvent
import vibration.Vibrator2

/** A10: the server's in-app message is shown, its button leads on, and the message is marked read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppMessageViewModelTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun theShopButtonOpensTheShopAndTheMessageIsRead() {
        // A repository of the test's own, over the NotificationApi created from the root's
        // Retrofit, with an unstarted crash reporter.
        val repository = NotificationRepositoryImpl(app.root.retrofit.get().create(NotificationApi::class.java), unstartedCrashReporter())
        val message = runBlocking { repository.getNotifications(ActionScope.ALL).first() }.single()
        // The view model gets a main-dispatcher scope, and app.analytics as its analytics store,
        // so logged events land in app.events.
        val viewModel = InAppMessageViewModel(
            unstartedCrashReporter(), app.users, CoroutineScope(Dispatchers.Main), repository, EventBus(), app.analytics,
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) = Unit }
        )
        val actions = mutableListOf<InAppMessageAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        viewModel.showInAppMessage(message)
        // The button is looked up by its label, so the test does not depend on where the shop
        // button sits in the list.
        viewModel.onButtonClicked(message.buttons.indexOfFirst { it.label == "See Pro" })
        // The wait needs the action, both analytics events and the read call, since each one
        // completes separately.
        runMainUntil { actions.isNotEmpty() && app.events.size == 2 && "POST /2/notifications/1/read" in app.standIn.calls() }

        assertEquals(listOf(InAppMessageAction.NavigateToShop), actions)
        // The opened event comes before the button-click event, both tagged with the message's
        // name.
        assertEquals(
            listOf(AnalyticsEvent.NotificationOpened("weak_words_message"), AnalyticsEvent.InAppMessageButtonClick("weak_words_message", 1)),
            app.events
        )
        // Once the message has been read, the server lists no messages for the ALL scope.
        assertEquals(emptyList<Any>(), runBlocking { repository.getNotifications(ActionScope.ALL).first() })
    }

    @Test
    fun aFailedReadOfTheMessageShowsNoError() {
        // The message is fetched through a real repository, while the view model below gets the
        // answering one instead.
        val message = runBlocking {
            NotificationRepositoryImpl(app.root.retrofit.get().create(NotificationApi::class.java), unstartedCrashReporter())
                .getNotifications(ActionScope.ALL).first()
        }.single()
        var reads = 0
        // Only readNotification is answered, with a flow that counts the attempt and then throws;
        // every other method name returns null.
        val notifications = answering<NotificationRepository> { name, _ ->
            if (name == "readNotification") flow<Unit> { reads++; throw IllegalStateException("not read") } else null
        }
        val viewModel = InAppMessageViewModel(
            app.root.crashReporter.get(), app.users, CoroutineScope(Dispatchers.Main), notifications, EventBus(), app.analytics,
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) = Unit }
        )
        val errors = mutableListOf<ErrorModel>()
        // Immediate dispatch starts collecting before dismiss(), so an error emitted during it is
        // not missed.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }

        viewModel.showInAppMessage(message)
        viewModel.dismiss()
        // Waiting for exactly one read shows the failing call was made before the empty error list
        // is checked.
        runMainUntil { reads == 1 }
        assertEquals(emptyList<ErrorModel>(), errors)
    }
}
