/*
 * Wraps NetworkResponseV4 as data in the ResponseGeneric type.
 */
package com.welreza.subscription.network.models.v4

import com.welreza.models.responses.ResponseGeneric

data class SubscriptionResponseV4(val data: NetworkResponseV4) : ResponseGeneric()
