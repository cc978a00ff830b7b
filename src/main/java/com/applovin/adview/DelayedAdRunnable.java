/*
 * Runnable that, when run, passes its activity, id and UUID to the static
 * AppLovinInterstitialActivity.access$7200. All three values are fixed at construction.
 */
package com.applovin.adview;

import java.util.UUID;

class DelayedAdRunnable
  implements Runnable
{
  final AppLovinInterstitialActivity activity;
  final int id;
  final UUID uuid;
  
  DelayedAdRunnable(AppLovinInterstitialActivity activity, int id, UUID uuid)
  {
    this.activity = activity;
    this.id = id;
    this.uuid = uuid;
  }
  
  public void run()
  {
    AppLovinInterstitialActivity.access$7200(this.activity, this.id, this.uuid);
  }
}
