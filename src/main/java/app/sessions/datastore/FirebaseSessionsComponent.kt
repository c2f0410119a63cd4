/*
 * Entry points through which the sessions graph hands out its shared services, each through a
 * plain getter.
 */
package app.sessions.datastore

import app.sessions.time.TimeProvider

interface FirebaseSessionsComponent {
    fun getSessionGenerator(): SessionGenerator

    fun getSessionsSubscriberRegistry(): SessionsSubscriberRegistry

    fun getFirelogPublisher(): FirelogPublisher

    fun getSettings(): SessionsSettings

    fun getSessionsTimeProvider(): TimeProvider
}
