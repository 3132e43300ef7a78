/*
 * Builds the purchase screen's view model from four collaborators supplied once to the
 * constructor. Every view model it creates shares those same settings, remote settings, purchase
 * manager and in-app purchase manager instances.
 */
package com.lanvolio.app.ui.purchase;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanvolio.app.service.RemoteSettings;
import com.lanvolio.app.service.Settings;

import purchase.PurchaseManager;

import billing.InAppPurchaseManager;

public final class PurchaseViewModelFactory implements ViewModelProvider.Factory {
  private final Settings settings;
  
  private final RemoteSettings remoteSettings;
  
  private final PurchaseManager purchaseManager;
  
  private final InAppPurchaseManager inAppPurchaseManager;
  
  public PurchaseViewModelFactory(Settings settings, RemoteSettings remoteSettings, PurchaseManager purchaseManager, InAppPurchaseManager inAppPurchaseManager) {
    this.settings = settings;
    this.remoteSettings = remoteSettings;
    this.purchaseManager = purchaseManager;
    this.inAppPurchaseManager = inAppPurchaseManager;
  }
  
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // modelClass is never read. Each call returns a new PurchaseViewModel, so the unchecked cast
    // holds only when the requested type can accept a PurchaseViewModel.
    return (T) new PurchaseViewModel(this.settings, this.remoteSettings, this.purchaseManager, this.inAppPurchaseManager);
  }
}
