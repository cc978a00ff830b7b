/*
 * Runs the game once from start to finish and prints what the calls return, rather than checking
 * them. It registers a Store with three products, starts JumpJumpFlyGE, prints Billing's and
 * AdMobing's answers, shows an AppLovin interstitial and tears the activity down. GameTest shares
 * its static helpers: register makes the Store the target of the billing bind, answerPurchase
 * plays the store's purchase screen, and await drives the main looper while worker threads finish.
 */
package com.zaltarix.jjfge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.Store;
import com.applovin.adview.AppLovinInterstitialActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

// The start: plays the host's part (Android, the store, the native game, the ad SDK) and prints the answers.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static final String BIRD = "jjfre.bird.100057";

    @Test
    public void start() throws Exception {
        // Sends log output to standard output, so the logged calls appear among the printed
        // answers.
        ShadowLog.stream = System.out;
        Store store = register(new Store(RuntimeEnvironment.getApplication(), JumpJumpFlyGE.SKU_CRYSTAL, "$0.99",
                BIRD, "$1.99", "jjfre.bird.100039", "$2.99"));
        ActivityController<JumpJumpFlyGE> game = Robolectric.buildActivity(JumpJumpFlyGE.class).setup();
        await(() -> Billing.getProductCount() > 0);
        say("Billing.getProductCount()", Billing.getProductCount());
        for (String sku : new String[] {BIRD, "jjfre.bird.100039", JumpJumpFlyGE.SKU_CRYSTAL}) {
            say("Billing.getPriceInfoBy(" + sku + ")", Billing.getPriceInfoBy(sku));
        }
        say("Billing.getRestoreCount()", Billing.getRestoreCount());
        // The store is not paid here, so this purchase is answered with code 1.
        Billing.inAppBilling(BIRD);
        answerPurchase(game.get(), store);
        say("Billing.inAppBillingResult()", Billing.inAppBillingResult());
        for (int type = 1; type <= 3; type++) {
            say("AdMobing.checkIsReady(" + type + ")", AdMobing.checkIsReady(type));
        }
        AdMobing.showRewardedVideoAd();
        say("AdMobing.getWatchCompleted()", AdMobing.getWatchCompleted());
        AdMobing.showAdScene(3);
        AdMobing.reportAdRejected(3);
        Robolectric.buildActivity(AppLovinInterstitialActivity.class).setup();
        // Runs the interstitial's callbacks, which are scheduled up to 16 seconds after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        game.pause().stop().destroy();
    }

    static void say(String call, Object answer) {
        System.out.println(call + " = " + answer);
    }

    // the store's billing service, for the billing helper to bind
    static Store register(Store store) {
        // Maps this component to the store, so Robolectric hands the store back as the binder of
        // the bind; the package matches the one that startSetup sets.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", Store.class.getName()), store);
        return store;
    }

    // the store's purchase screen: answers the buy intent that the game started
    static void answerPurchase(Activity game, Store store) {
        // Takes the screen the game started for a result and feeds it the store's answer, which
        // reaches the game as an activity result.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, store.answer(screen.intent));
    }

    // runs the main looper until done, while the billing helper's threads post back
    static void await(BooleanSupplier done) throws InterruptedException {
        // Makes 500 tries with a 10 ms sleep each, so about five seconds or more, then returns
        // without an error; callers must check the condition again themselves.
        for (int i = 0; i < 500; i++) {
            // Idling runs what the helper's threads have posted, and the sleep gives those threads
            // time to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }
}
