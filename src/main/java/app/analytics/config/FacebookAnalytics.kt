package app.analytics.config

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Sends analytics events to Facebook through the SDK's event logger, built on first use.
 */
class FacebookAnalytics(private val context: Context) {
    private val logger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }

    fun logEvent(params: Bundle, eventName: String) {
        logger.logEvent(eventName, params)
    }
}
