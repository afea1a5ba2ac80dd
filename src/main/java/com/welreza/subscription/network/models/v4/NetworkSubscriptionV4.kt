/*
 * Gson model of one subscription variant keyed by sku, whose length is numberOfUnits of unit.
 */
package com.welreza.subscription.network.models.v4

import com.google.gson.annotations.SerializedName

/**
 * marketingType and savingsComparisonSku are the only nullable fields.
 */
data class NetworkSubscriptionV4(
    @SerializedName("marketing_type") val marketingType: String?,
    @SerializedName("number_of_units") val numberOfUnits: Int,
    val unit: String,
    @SerializedName("savings_comparison_sku") val savingsComparisonSku: String?,
    val sku: String
)
