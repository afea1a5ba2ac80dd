/*
 * Wraps a string-keyed map of NetworkBenefitV4 entries in the ResponseGeneric type.
 */
package com.welreza.subscription.network.models.v4

import com.welreza.models.responses.ResponseGeneric

data class BenefitsResponseV4(val data: Map<String, NetworkBenefitV4>) : ResponseGeneric()
