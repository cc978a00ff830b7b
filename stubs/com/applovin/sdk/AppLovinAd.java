// Stand-in for the AppLovin ad SDK's ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
