/*
 * Passes AppLovin ad display events to an AppLovinInterstitialActivity. adDisplayed stores the ad
 * in activity.g and then calls access$7800 unless activity.i is true. adHidden calls access$7400.
 */
package com.applovin.adview;

import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AdDisplayListener
  implements AppLovinAdDisplayListener
{
  final AppLovinInterstitialActivity activity;
  
  AdDisplayListener(AppLovinInterstitialActivity activity)
  {
    this.activity = activity;
  }
  
  public void adDisplayed(AppLovinAd ad)
  {
    // The ad must be an AppLovinAdImpl, or this cast throws ClassCastException.
    this.activity.g = (AppLovinAdImpl) ad;
    if (!this.activity.i) {
      AppLovinInterstitialActivity.access$7800(this.activity, ad);
    }
  }
  
  public void adHidden(AppLovinAd ad)
  {
    AppLovinInterstitialActivity.access$7400(this.activity, ad);
  }
}
