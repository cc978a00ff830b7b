/*
 * Starts JumpJumpFlyGE against a test Store that is registered as the billing service. It checks
 * billing through Billing's static calls (product count, prices, purchase results, restores and
 * consuming the crystal) and checks ads through AdMobing and the activity's own listener methods.
 * setUp builds a new store for each test, and start builds the activity. Checks on billing data
 * first wait with Launch.await, because IabHelper answers from worker threads.
 */
package com.zaltarix.jjfge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.Store;
import com.unity3d.ads.UnityAds;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The game's jobs, through Billing and AdMobing as the native game calls them.
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    static final String BIRD = Launch.BIRD;
    static final String CRYSTAL = JumpJumpFlyGE.SKU_CRYSTAL;
    Store store;
    ActivityController<JumpJumpFlyGE> game;

    @Before
    public void setUp() {
        // Only the crystal and this bird are priced, so the store refuses any other SKU.
        store = Launch.register(new Store(RuntimeEnvironment.getApplication(), CRYSTAL, "$0.99", BIRD, "$1.99"));
    }

    void start() {
        game = Robolectric.buildActivity(JumpJumpFlyGE.class).setup();
    }

    List<String> owned() {
        // Reads the store's owned list directly; the Store stub ignores these arguments.
        return store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    static String lastTGSDKLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TGSDK");
        // The latest message logged under the TGSDK tag; this fails with an index error if nothing
        // was logged.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void productsAndPricesComeFromTheStore() throws Exception {
        start();
        Launch.await(() -> Billing.getProductCount() > 0);
        // One product is expected, although the store prices two, the crystal among them.
        assertEquals(1, Billing.getProductCount());
        assertEquals("$1.99", Billing.getPriceInfoBy(BIRD));
        // A SKU that the store does not sell gets "----" as its price.
        assertEquals("----", Billing.getPriceInfoBy("jjfre.bird.1"));
    }

    @Test
    public void purchaseUnpaidFailsPaidSucceedsAndCrystalIsConsumed() throws Exception {
        start();
        // getBuyIntent refuses an unsold SKU, so no screen opens, and the result reads 1.
        Billing.inAppBilling("jjfre.bird.1");
        assertEquals(1, Billing.inAppBillingResult());
        Billing.inAppBilling(BIRD);
        // The store is not yet paid, so its screen answers code 1 and the result stays 1.
        Launch.answerPurchase(game.get(), store);
        assertEquals(1, Billing.inAppBillingResult());
        store.paid = true;
        Billing.inAppBilling(CRYSTAL);
        Launch.answerPurchase(game.get(), store);
        // Once paid, the crystal purchase succeeds and the result reads 2.
        assertEquals(2, Billing.inAppBillingResult());
        // The crystal is consumed afterwards on a worker thread, so the test waits until the store
        // owns nothing.
        Launch.await(() -> owned().isEmpty());
        assertEquals(0, owned().size());
    }

    @Test
    public void ownedBirdIsRestoredWhileCrystalIsConsumed() throws Exception {
        store.own(BIRD, "");
        store.own(CRYSTAL, "");
        start();
        // Both SKUs are owned before start; the game consumes the crystal and keeps the bird.
        Launch.await(() -> owned().size() == 1);
        assertFalse(owned().get(0).contains(CRYSTAL));
        game.destroy();
        start();
        // A new activity built after destroy reports the bird as its single restored SKU.
        Launch.await(() -> Billing.getRestoreCount() > 0);
        assertEquals(1, Billing.getRestoreCount());
        assertEquals(BIRD, Billing.inAppRestore(0));
    }

    @Test
    public void failedSetupLeavesNoProducts() throws Exception {
        // Makes the bind fail, so startSetup reports failure at once.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        start();
        // await gives up after about five seconds without throwing, and the count is then checked
        // to be 0.
        Launch.await(() -> Billing.getProductCount() > 0);
        assertEquals(0, Billing.getProductCount());
    }

    @Test
    public void adsAreReadyForKnownTypesOnly() {
        start();
        for (int type = 1; type <= 3; type++) {
            assertTrue(AdMobing.checkIsReady(type));
        }
        assertFalse(AdMobing.checkIsReady(4));
    }

    @Test
    public void eachAdKindReachesTGSDKWithItsScene() {
        start();
        // The shows and scenes are paired by index. showAdScene and reportAdRejected take the type
        // i + 1 for the same scene.
        Runnable[] shows = {AdMobing::showInterstitialAd, AdMobing::showInterstitialAd2, AdMobing::showRewardedVideoAd};
        String[] scenes = {JumpJumpFlyGE.YOMOB_REWARD_ADSHOP, JumpJumpFlyGE.YOMOB_REWARD_TOPLAY, JumpJumpFlyGE.YOMOB_REWARD_REVIVAL};
        for (int i = 0; i < 3; i++) {
            shows[i].run();
            // TGSDK runs show, complete, reward and close within showAd, so the game's value is
            // already set when showAd returns.
            assertEquals(1, AdMobing.getWatchCompleted());
            assertEquals("showAd " + scenes[i], lastTGSDKLog());
            AdMobing.showAdScene(i + 1);
            assertEquals("showAdScene " + scenes[i], lastTGSDKLog());
            AdMobing.reportAdRejected(i + 1);
            assertEquals("reportAdRejected " + scenes[i], lastTGSDKLog());
        }
    }

    @Test
    public void adEndingsReachTheGame() {
        start();
        JumpJumpFlyGE ads = game.get();
        // Shown alone gives 0, completion gives 1, and a close that follows a failed award gives
        // 2.
        ads.onShowSuccess("");
        assertEquals(0, AdMobing.getWatchCompleted());
        ads.onADComplete("");
        assertEquals(1, AdMobing.getWatchCompleted());
        ads.onADAwardFailed("", "skipped");
        ads.onADClose("");
        assertEquals(2, AdMobing.getWatchCompleted());
        // Unity Ads endings follow the same pattern: COMPLETED gives 1 and ERROR gives 2.
        UnityAds.getListener().onUnityAdsFinish("", UnityAds.FinishState.COMPLETED);
        assertEquals(1, AdMobing.getWatchCompleted());
        UnityAds.getListener().onUnityAdsFinish("", UnityAds.FinishState.ERROR);
        assertEquals(2, AdMobing.getWatchCompleted());
    }

    @Test
    public void destroyDisposesTheBillingHelper() {
        start();
        game.pause().stop().destroy();
        // Destroying the activity makes the billing helper unbind its single connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
