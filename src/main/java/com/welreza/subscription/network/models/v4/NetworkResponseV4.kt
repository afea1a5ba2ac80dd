/*
 * Gson model of the subscription payload: an optional active subscription, benefit strings, and
 * the available variants.
 */
package com.welreza.subscription.network.models.v4

import com.google.gson.annotations.SerializedName

/**
 * activeSubscription is nullable, while the two lists are not.
 */
data class NetworkResponseV4(
    @SerializedName("active_subscription") val activeSubscription: NetworkActiveSubscriptionV4?,
    @SerializedName("subscription_benefits") val subscriptionBenefits: List<String>,
    @SerializedName("subscription_variants") val subscriptionVariants: List<NetworkSubscriptionV4>
)
