/*
 * Forwards an item purchase request to the repository and returns its Boolean result as a Single.
 */
package com.welreza.feature.purchase

import io.reactivex.Single

class PurchaseItemUseCase(private val purchaseRepository: PurchaseRepository<Boolean>) {
    operator fun invoke(itemName: String, amount: Long, count: Int): Single<Boolean> {
        // The class argument matches the repository's Boolean type argument.
        return purchaseRepository.buyItem(itemName, amount, count, Boolean::class.java)
    }
}
