package push

import dagger.internal.Factory

/**
 * The push token comes from Firebase Messaging; the provider holds no state, so one factory serves
 * every caller.
 */
class PushTokenProviderFactory : Factory<PushTokenProvider> {
    override fun get(): PushTokenProvider = FirebasePushTokenProvider()

    object InstanceHolder {
        @JvmField
        val INSTANCE = PushTokenProviderFactory()
    }
}
