// Stand-in for the AppLovin ad SDK's interstitial video view: it plays no video, it only knows its length.
package com.applovin.impl.adview;

public class ao {
    final long duration;

    public ao(long duration) {
        this.duration = duration;
    }

    // playback time at the video's start
    public long g() {
        return 0;
    }

    // playback time at the video's end
    public long h() {
        return duration;
    }
}
