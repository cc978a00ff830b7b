package com.applovin.adview;

import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AdDisplayListener
  implements AppLovinAdDisplayListener
{
  final AppLovinInterstitialActivity activity;
  
  AdDisplayListener(AppLovinInterstitialActivity paramAppLovinInterstitialActivity)
  {
    this.activity = paramAppLovinInterstitialActivity;
  }
  
  public void adDisplayed(AppLovinAd paramAppLovinAd)
  {
    this.activity.g = ((AppLovinAdImpl)paramAppLovinAd);
    if (!this.activity.i) {
      AppLovinInterstitialActivity.access$7800(this.activity, paramAppLovinAd);
    }
  }
  
  public void adHidden(AppLovinAd paramAppLovinAd)
  {
    AppLovinInterstitialActivity.access$7400(this.activity, paramAppLovinAd);
  }
}
