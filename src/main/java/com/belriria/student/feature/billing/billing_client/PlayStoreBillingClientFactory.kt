/*
 * Each get() call builds a new PlayStoreBillingClient from whatever Application the provider
 * returns at that moment.
 */
package com.belriria.student.feature.billing.billing_client

import android.app.Application
import dagger.internal.Factory
import dagger.internal.Provider

class PlayStoreBillingClientFactory(
    private val applicationProvider: Provider<Application>
) : Factory<PlayStoreBillingClient> {
    override fun get(): PlayStoreBillingClient = PlayStoreBillingClient(applicationProvider.get())
}
