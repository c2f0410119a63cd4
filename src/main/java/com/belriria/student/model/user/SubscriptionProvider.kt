/*
 * Gson maps each provider to and from the lowercase name in its annotation.
 */
package com.belriria.student.model.user

import com.google.gson.annotations.SerializedName

/**
 * Where the subscription was bought.
 */
enum class SubscriptionProvider {
    @SerializedName("belriria")
    BELRIRIA,

    @SerializedName("playstore")
    PLAY_STORE,

    /**
     * Payment counts WEB and IOS as cross-platform.
     */
    @SerializedName("web")
    WEB,

    @SerializedName("ios")
    IOS
}
