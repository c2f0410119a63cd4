/*
 * Sends app analytics events to Firebase, and to Facebook, AppsFlyer and Singular only while
 * marketing consent is accepted. It also keeps a list of held events that callers can read, edit,
 * send or drop by event class and key. Two coroutines started in init keep shared state current.
 * One pushes the stored user's id and properties to Firebase and AppsFlyer on each change. The
 * other mirrors the analytics setting and marketing consent into isAnalyticsEnabled, the SDK
 * collection switches and Firebase consent. put launches one coroutine per event, checks that flag
 * when it runs, and builds each platform's payload from the event's Gson tree.
 */
package analytics2

import entities.User2
import android.content.Context
import android.os.Bundle
import app.analytics.config.FacebookAnalytics
import app.settings.AppSettingsRepository
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import data.user.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import usersettings.ConsentType
import usersettings.UserSettingsRepository

/**
 * Holds events kept back by putAll until erase sends them or reset drops them. LessonStart and
 * LessonCompleted entries are told apart by lesson type.
 */
class AnalyticsImpl(private val applicationContext: Context, private val firebaseAnalytics: FirebaseAnalytics, private val facebookAnalytics: FacebookAnalytics, private val appsFlyerAnalytics: AppsFlyerLib, private val userDao: UserDao, private val coroutineScope: CoroutineScope, private val gson: Gson, private val appSettingsRepository: AppSettingsRepository, private val userSettingsRepository: UserSettingsRepository, private val singularController: SingularController) : SettingsStore {
    /**
     * Insertion order is kept: erase sends matches in this order, and read returns the earliest
     * match.
     */
    private val pendingEvents: MutableList<AnalyticsEvent> = mutableListOf()
    /**
     * Starts false, so put, and putAll without bypass, drop events until the settings collector in
     * init first emits.
     */
    private var isAnalyticsEnabled = false

    /**
     * Runs for each non-null user emission and reads the analytics properties and the user
     * settings once each with first(), so the properties reflect the values at that moment.
     */
    private suspend fun configureAnalyticsUser(user: User2) {
        firebaseAnalytics.setUserId(user.id.toString())
        appsFlyerAnalytics.setCustomerUserId(user.id.toString())
        val streakInfo = appSettingsRepository.getAnalyticsProperties().first()
        firebaseAnalytics.setUserProperty("user_level", user.level.toString())
        firebaseAnalytics.setUserProperty("pro_status", user.isPro.toString())
        // Set only when there are customer types, joined with ", ", so two types a and b give "a,
        // b". With none, the earlier value is not overwritten.
        user.getCustomerTypes().takeIf { it.isNotEmpty() }?.let { customerTypes ->
            firebaseAnalytics.setUserProperty("customer_type", customerTypes.joinToString(", "))
        }
        firebaseAnalytics.setUserProperty("in_trial", streakInfo.inTrialPeriod.toString())
        firebaseAnalytics.setUserProperty("user_streak", streakInfo.currentStreak.toString())
        val appSettings = appSettingsRepository.getUserSettingsFlow().first()
        firebaseAnalytics.setUserProperty("instance_id", appSettings)

        // Set only when abInfo and this test are present: "A" when trialProduct is null, "B"
        // otherwise.
        user.abInfo?.onboardingTrialSalesScreenAbTest?.let { onboardingTrialSalesScreenAbTest ->
            firebaseAnalytics.setUserProperty("sales_ab_202408", if (onboardingTrialSalesScreenAbTest.trialProduct == null) "A" else "B")
        }
    }

    private fun enableFirebaseCollection() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * Used when marketing consent is accepted; disableTracking below is its reverse and stops
     * AppsFlyer before turning off Facebook auto logging.
     */
    private fun enableTracking() {
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        appsFlyerAnalytics.start(applicationContext)
    }

    private fun disableTracking() {
        appsFlyerAnalytics.stop(true, applicationContext)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    /**
     * Ad storage, ad user data and ad personalisation follow marketing consent. Analytics storage
     * follows analyticsStorageAccepted.
     */
    private fun setConsent(adStorageAccepted: Boolean, analyticsStorageAccepted: Boolean) {
        val consentBuilder = ConsentBuilder()
        consentBuilder.adStorage = adStorageAccepted.toConsentStatus()
        consentBuilder.analyticsStorage = analyticsStorageAccepted.toConsentStatus()
        consentBuilder.adUserData = adStorageAccepted.toConsentStatus()
        consentBuilder.adPersonalization = adStorageAccepted.toConsentStatus()
        firebaseAnalytics.setConsent(consentBuilder.asMap())
    }

    private fun disableFirebaseCollection() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
    }

    /**
     * true maps to GRANTED and false to DENIED.
     */
    private fun Boolean.toConsentStatus(): FirebaseAnalytics.ConsentStatus {
        return if (this) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
    }

    /**
     * For each pair, removes every held event of the given class. LessonStart and LessonCompleted
     * events are removed only when their lesson type equals the key. A null key throws at the
     * first such event, after earlier matches are already removed.
     */
    override fun reset(vararg params: PendingEventParams<*>) {
        for ((typeClass, keyValue) in params) {
            // Removal goes through the iterator, because removing from the list inside the loop
            // would break the iteration.
            val iterator: MutableIterator<AnalyticsEvent> = pendingEvents.iterator()
            while (iterator.hasNext()) {
                val analyticsEvent: AnalyticsEvent = iterator.next()
                if (typeClass.isInstance(analyticsEvent)) {
                    if (!(analyticsEvent is AnalyticsEvent.LessonStart || analyticsEvent is AnalyticsEvent.LessonCompleted)) {
                        iterator.remove()
                    } else {
                        if (keyValue == null) {
                            throw IllegalArgumentException("Deleting LessonStart or LessonCompleted pending events requires lesson type as key!")
                        }
                        if ((analyticsEvent as? AnalyticsEvent.LessonEvent)?.getLessonType() == keyValue) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends each held event of the given class through put and removes it. Login events need the
     * key to equal method.name, so key "X" sends only Login events whose method name is X. Lesson
     * events need an equal lesson type. A null key throws on reaching a Login or lesson event,
     * after earlier matches have been sent and removed.
     */
    override fun <T : AnalyticsEvent> erase(param: PendingEventParams<T>) {
        val iterator: MutableIterator<AnalyticsEvent> = pendingEvents.iterator()
        while (iterator.hasNext()) {
            val analyticsEvent: AnalyticsEvent = iterator.next()
            if (param.typeClass.isInstance(analyticsEvent)) {
                if (!(analyticsEvent is AnalyticsEvent.LessonStart || analyticsEvent is AnalyticsEvent.LessonCompleted)) {
                    if (analyticsEvent is AnalyticsEvent.Login) {
                        if (param.key == null) {
                            throw IllegalArgumentException("Sending Login pending event requires method value as key!")
                        } else if (param.key == analyticsEvent.method.name) {
                            // put only launches a coroutine, so the event leaves the list before
                            // it is sent. If analytics is off when that coroutine runs, the event
                            // is lost.
                            put(analyticsEvent)
                            iterator.remove()
                        }
                    } else {
                        put(analyticsEvent)
                        iterator.remove()
                    }
                } else if (param.key == null) {
                    throw IllegalArgumentException("Sending LessonStart pending event requires lesson type as key!")
                } else if ((analyticsEvent as AnalyticsEvent.LessonEvent).getLessonType() == param.key) {
                    put(analyticsEvent)
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Returns the first match. Unlike reset, erase and modify, a null key skips lesson events
     * instead of throwing.
     */
    override fun <T : AnalyticsEvent> read(param: PendingEventParams<T>): T? {
        for (analyticsEvent in pendingEvents) {
            if (param.typeClass.isInstance(analyticsEvent)) {
                if (analyticsEvent is AnalyticsEvent.LessonStart || analyticsEvent is AnalyticsEvent.LessonCompleted) {
                    if ((param.key != null) && (analyticsEvent as AnalyticsEvent.LessonEvent).getLessonType() == param.key) {
                        return analyticsEvent as T
                    }
                } else {
                    // Login events match here without any key check, unlike erase.
                    return analyticsEvent as T
                }
            }
        }
        return null
    }

    /**
     * Builds a new list in which updateAction's result replaces each matching event, then swaps it
     * in, so size and order are kept. A throw for a null key happens during map, before clear, so
     * the held list is unchanged.
     */
    override fun <T : AnalyticsEvent> modify(param: PendingEventParams<T>, updateAction: (T) -> T) {
        pendingEvents.map { analyticsEvent ->
            if (param.typeClass.isInstance(analyticsEvent)){
                if (analyticsEvent is AnalyticsEvent.LessonStart || analyticsEvent is AnalyticsEvent.LessonCompleted) {
                    if (param.key == null) {
                        throw IllegalArgumentException("Update LessonStart or LessonCompleted pending events requires lesson type as key!")
                    }
                    if (param.key == (analyticsEvent as AnalyticsEvent.LessonEvent).getLessonType()) {
                        updateAction.invoke(analyticsEvent as T)
                    } else {
                        analyticsEvent
                    }
                } else {
                    // Non-lesson matches, Login included, are updated without looking at the key.
                    updateAction.invoke(analyticsEvent as T)
                }
            } else {
                analyticsEvent
            }
        }.let {
            pendingEvents.clear()
            pendingEvents.addAll(it)
        }
    }

    /**
     * Events are held only while analytics is enabled or bypass is true; otherwise the array is
     * dropped. Duplicates are kept as given.
     */
    override fun putAll(events: Array<AnalyticsEvent>, bypassAnalyticsEnabled: Boolean) {
        if (!isAnalyticsEnabled && !bypassAnalyticsEnabled) {
            return
        }
        pendingEvents.addAll(events.asList())
    }

    /**
     * Returns at once. Firebase gets the bundle plus instance_id. The other three platforms get
     * the event only when the consent flow's current value is true, with false as its default.
     */
    override fun put(event: AnalyticsEvent) {
        coroutineScope.launch {
            if (!isAnalyticsEnabled) {
                return@launch
            }
            // A null platform name means the event is not sent to that platform.
            val firebaseName = event.firebaseName()
            if (firebaseName != null) {
                val bundle: Bundle = event.toBundle(gson)
                val appSettings = appSettingsRepository.getUserSettingsFlow().first()
                bundle.putString("instance_id", appSettings)
                firebaseAnalytics.logEvent(firebaseName, bundle)
            }
            if (userSettingsRepository.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false).first()) {
                // A second bundle without instance_id is built for Facebook and AppsFlyer.
                val bundle2: Bundle = event.toBundle(gson)
                val facebookName = event.facebookName()
                if (facebookName != null) {
                    facebookAnalytics.logEvent(bundle2, facebookName)
                }
                val appsFlyerName = event.appsFlyerName()
                if (appsFlyerName != null) {
                    appsFlyerAnalytics.logEvent(
                        applicationContext,
                        appsFlyerName,
                        bundle2.keySet().associateWith { bundle2.getString(it, "") }
                    )
                }
                val singularName = event.singularName()
                if (singularName != null) {
                    // Singular params come straight from the Gson tree with every value as a
                    // string, so a number 3 becomes "3". The map is then passed through
                    // event.toSingularParams.
                    val keysToSkip = arrayOf("firebaseKey", "facebookKey", "appsFlyerKey", "singularKey")
                    val jsonObject = gson.toJsonTree(event).asJsonObject

                    val singularParams = buildMap<String, String> {
                        jsonObject.entrySet().forEach { entry ->
                            if (entry.key !in keysToSkip && entry.value !is JsonNull) {
                                val str = when (entry.value) {
                                    is JsonPrimitive -> entry.value.asString
                                    else -> entry.value.toString()
                                }
                                // Inside buildMap this put is the map builder's put, not this
                                // class's put.
                                put(entry.key, str)
                            }
                        }
                    }
                    singularController.logEvent(singularName, event.toSingularParams(singularParams))
                }
            }
        }
    }
    /**
     * Both collectors run for as long as coroutineScope is active.
     */
    init {
        coroutineScope.launch {
            // Every non-null emission for this user id reconfigures the analytics user, and null
            // emissions are skipped.
            userDao.observeUser(100L).filterNotNull().collect { user ->
                configureAnalyticsUser(user)
            }
        }
        coroutineScope.launch {
            // combine emits only after both flows have emitted, then again on any change, so the
            // flag stays false until both settings are known.
            combine(
                appSettingsRepository.observeAnalyticsEnabled(),
                userSettingsRepository.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false)
            ) { analyticsEnabled, marketingConsentAccepted ->
                analyticsEnabled to marketingConsentAccepted
            }.collect { (analyticsEnabled, marketingConsentAccepted) ->
                isAnalyticsEnabled = analyticsEnabled
                if (analyticsEnabled) enableFirebaseCollection() else disableFirebaseCollection()
                if (marketingConsentAccepted) enableTracking() else disableTracking()
                // Marketing consent drives ad storage, and the analytics setting drives analytics
                // storage.
                setConsent(marketingConsentAccepted, analyticsEnabled)
            }
        }
    }
}
