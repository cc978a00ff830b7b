/*
 * Runs one AppLovin interstitial under Robolectric. It builds the activity, calls adDisplayed once
 * more through a new listener, then runs the main looper past every callback that onCreate
 * scheduled. It checks the logged sequence and that the activity is finishing.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void showsOneAdThroughTheListenerAndRunnables() {
        AppLovinInterstitialActivity activity = Robolectric.buildActivity(AppLovinInterstitialActivity.class).setup().get();
        assertSame(activity.H, activity.g);
        new AdDisplayListener(activity).adDisplayed(activity.g);
        // Twenty seconds covers all of onCreate's timers: the delayed call at 5000 ms, the video
        // end at 15000 ms and the hide at 16000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        List<String> reported = ShadowLog.getLogsForTag(AppLovinInterstitialActivity.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(5, reported.size());
        assertEquals(List.of("ad displayed", "video started at 0 ms"), reported.subList(0, 2));
        // The delayed call's message ends in a random UUID, so only its prefix is compared.
        assertTrue(reported.get(2).startsWith("delayed call 1 "));
        assertEquals(List.of("video ended at 15000 ms", "ad hidden"), reported.subList(3, 5));
        // The hide callback calls finish, which is what this checks.
        assertTrue(activity.isFinishing());
    }
}
