/*
 * Gson maps this payload: an active subscription that may be null, and the bundle list under JSON
 * key "bundles".
 */
package com.welreza.subscription.network.models.v5

import com.google.gson.annotations.SerializedName

data class SubscriptionResponseDataV5(
    @SerializedName("active_subscription")
    val activeSubscription: NetworkActiveSubscriptionV5?,
    @SerializedName("bundles")
    val subscriptionBundles: List<NetworkSubscriptionBundleV5>
)
