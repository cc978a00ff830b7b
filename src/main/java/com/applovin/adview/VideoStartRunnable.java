package com.applovin.adview;

import com.applovin.impl.adview.ao;

class VideoStartRunnable
  implements Runnable
{
  final AppLovinInterstitialActivity activity;
  final ao adView;
  
  VideoStartRunnable(AppLovinInterstitialActivity paramAppLovinInterstitialActivity, ao paramao)
  {
    this.activity = paramAppLovinInterstitialActivity;
    this.adView = paramao;
  }
  
  public void run()
  {
    long l = this.adView.g();
    AppLovinInterstitialActivity.access$7300(this.activity, this.activity.H, true, l);
  }
}
