/*
 * Counterpart of VideoEndRunnable: calls access$7300 with the activity, its field H, true and
 * adView.g(). H and g() are read only when it runs.
 */
package com.applovin.adview;

import com.applovin.impl.adview.ao;

class VideoStartRunnable
  implements Runnable
{
  final AppLovinInterstitialActivity activity;
  final ao adView;
  
  VideoStartRunnable(AppLovinInterstitialActivity activity, ao adView)
  {
    this.activity = activity;
    this.adView = adView;
  }
  
  public void run()
  {
    AppLovinInterstitialActivity.access$7300(this.activity, this.activity.H, true, this.adView.g());
  }
}
