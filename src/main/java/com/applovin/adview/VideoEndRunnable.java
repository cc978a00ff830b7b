package com.applovin.adview;

import com.applovin.impl.adview.ao;

class VideoEndRunnable
  implements Runnable
{
  final AppLovinInterstitialActivity activity;
  final ao adView;
  
  VideoEndRunnable(AppLovinInterstitialActivity paramAppLovinInterstitialActivity, ao paramao)
  {
    this.activity = paramAppLovinInterstitialActivity;
    this.adView = paramao;
  }
  
  public void run()
  {
    long l = this.adView.h();
    AppLovinInterstitialActivity.access$7300(this.activity, this.activity.H, false, l);
  }
}
