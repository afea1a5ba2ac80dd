/*
 * Top-level response whose subscription payload Gson reads from the JSON key "data"; the class
 * extends ResponseGeneric.
 */
package com.welreza.subscription.network.models.v5

import com.welreza.models.responses.ResponseGeneric
import com.google.gson.annotations.SerializedName

data class SubscriptionResponseV5(
    @SerializedName("data")
    val data: SubscriptionResponseDataV5
): ResponseGeneric()
