/*
 * Ad listener for the apps manager backup screen whose four callbacks are all empty, so ad clicks,
 * errors, loads and shows trigger nothing here.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.fw.basemodules.ad.core.Ad;
import com.fw.basemodules.ad.core.AdListener;
import com.fw.basemodules.ad.model.AdResult;

final class AppsManagerBackupAdListener
  implements AdListener
{
  final AppsManagerActivity activity;

  AppsManagerBackupAdListener(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onAdClicked() {}
  
  @Override
  public final void onAdError(AdResult adResult) {}
  
  @Override
  public final void onAdLoaded(Ad ad) {}
  
  @Override
  public final void onAdShown(Ad ad) {}
}
