/*
 * Builds PurchaseItemUseCase objects for Dagger by asking a stored repository provider for a
 * PurchaseRepository<Boolean> on each get() call; the static helpers either wrap a provider or
 * construct directly from a repository.
 */
package com.welreza.feature.purchase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseItemUseCase_Factory implements Factory<PurchaseItemUseCase> {
  private final Provider<PurchaseRepository<Boolean>> purchaseRepositoryProvider;

  public PurchaseItemUseCase_Factory(Provider<PurchaseRepository<Boolean>> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public PurchaseItemUseCase get() {
    // Each call makes a fresh use case and queries the provider again.
    return new PurchaseItemUseCase(purchaseRepositoryProvider.get());
  }

  public static PurchaseItemUseCase_Factory create(
      Provider<PurchaseRepository<Boolean>> purchaseRepositoryProvider) {
    return new PurchaseItemUseCase_Factory(purchaseRepositoryProvider);
  }

  /**
   * Bypasses any provider and uses the given repository.
   */
  public static PurchaseItemUseCase newInstance(PurchaseRepository<Boolean> purchaseRepository) {
    return new PurchaseItemUseCase(purchaseRepository);
  }
}
