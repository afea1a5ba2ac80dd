/*
 * Gson model of the active subscription, mapping snake_case JSON keys onto Kotlin properties
 * through SerializedName.
 */
package com.welreza.subscription.network.models.v4

import com.google.gson.annotations.SerializedName

/**
 * Of these fields, only subscriptionState is declared nullable; benefits is a list of plain
 * strings.
 */
data class NetworkActiveSubscriptionV4(
    @SerializedName("auto_renew") val autoRenew: Boolean,
    val benefits: List<String>,
    @SerializedName("expiry_date") val expiryDate: String,
    val sku: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("subscription_state_android") val subscriptionState: Int?,
    @SerializedName("bundle_id") val bundleId: String
)
