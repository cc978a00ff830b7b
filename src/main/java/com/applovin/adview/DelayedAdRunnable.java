package com.applovin.adview;

import java.util.UUID;

class DelayedAdRunnable
  implements Runnable
{
  final AppLovinInterstitialActivity activity;
  final int id;
  final UUID uuid;
  
  DelayedAdRunnable(AppLovinInterstitialActivity paramAppLovinInterstitialActivity, int paramInt, UUID paramUUID)
  {
    this.activity = paramAppLovinInterstitialActivity;
    this.id = paramInt;
    this.uuid = paramUUID;
  }
  
  public void run()
  {
    AppLovinInterstitialActivity.access$7200(this.activity, this.id, this.uuid);
  }
}
