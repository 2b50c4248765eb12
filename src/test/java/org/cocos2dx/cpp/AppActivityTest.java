/*
 * Robolectric tests drive AppActivity against the billing, FileProvider and Cocos2dxGame stubs.
 * start clears the game's purchased list and creates a fresh activity. put adds a purchase to the
 * stub client so that the next query or billing flow returns it. owned waits for the background
 * purchase checker to report. The checker runs on its own timer thread, so each test's timer is
 * cancelled afterwards, and the static game fields are reset before a wait.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.k;

import org.cocos2dx.lib.Cocos2dxGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    AppActivity activity;

    @After
    public void stopChecker() {
        // The field is read into a local once, so the null check and the cancel both see the same
        // value.
        Timer timer = activity == null ? null : activity.inAppManager.schedulerTimer; // the checker's thread may null it
        if (timer != null)
            timer.cancel();
    }

    AppActivity start() {
        // The field is static and outlives tests, so it is reset here; owned then waits for this
        // activity's report and not an earlier one.
        Cocos2dxGame.purchasedItems = null;
        return activity = Robolectric.setupActivity(AppActivity.class);
    }

    /** Waits for the purchase checker to hand the game the owned ids, then runs what it posted to the UI thread. */
    static List<String> owned() throws InterruptedException {
        // The loop waits at most 100 × 50 ms, about 5 s. If nothing arrives, Arrays.asList
        // receives null and throws, which fails the test.
        for (int i = 0; i < 100 && Cocos2dxGame.purchasedItems == null; i++)
            Thread.sleep(50);
        // Without this, the banner test would still see adView as VISIBLE, because
        // removeAdAction's change waits on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(Cocos2dxGame.purchasedItems);
    }

    k put(String id) {
        k purchase = new k(id);
        // purchases is a CopyOnWriteArrayList, so adding from the test thread while the checker
        // iterates cannot raise ConcurrentModificationException.
        activity.inAppManager.billingClient.purchases.add(purchase);
        return purchase;
    }

    @Test
    public void startCreatesTheManagers() {
        start();
        assertNotNull(activity.inAppManager);
        assertNotNull(activity.shareActivity);
    }

    @Test
    public void startHandsTheShopToTheGame() {
        start();
        // The stub prices every id at "$0.99". Index 6 is "small_alphabet", the last id, so this
        // checks the price list lines up with the whole id list.
        assertArrayEquals(new String[] {"bunch_of_items", "capital_alphabet", "learn_colors", "learn_shapes",
                "numbers_0to9", "remove_ads", "small_alphabet"}, Cocos2dxGame.shopItems);
        assertEquals("$0.99", Cocos2dxGame.shopPrices[6]);
        // The stub reports code 0 to the connection listener at once, so the flag is already true
        // when setupActivity returns.
        assertTrue(activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("isBillingClientConnected", false));
    }

    @Test
    public void checkerReportsAndAcknowledgesOwnedItems() throws InterruptedException {
        start();
        k purchase = put("remove_ads");
        assertEquals(List.of("remove_ads"), owned());
        // The stub marks a purchase acknowledged only when an acknowledgement carries that
        // purchase's token.
        assertTrue(purchase.f());
        assertTrue(activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("remove_ads", false));
    }

    @Test
    public void ownedBunchOfItemsRemovesTheBannerAndLaterStartsShowNone() throws InterruptedException {
        start();
        // A fresh Robolectric app starts with empty preferences, so the banner is built.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        put("bunch_of_items");
        owned();
        assertEquals(View.GONE, activity.adView.getVisibility());

        // The second start replaces the activity field, so the first timer is cancelled here;
        // @After will only see the second one.
        stopChecker();
        // Preferences persist within the test. The second onCreate finds remove_ads already true,
        // so it builds no banner.
        assertNull(start().adView);
    }

    @Test
    public void buyingAcknowledgesOnlyAPaidKnownItem() throws InterruptedException {
        start();
        // With no purchases in the stub, the first report is empty. Resetting afterwards makes the
        // final owned() wait for a new report.
        assertEquals(List.of(), owned());
        Cocos2dxGame.purchasedItems = null;

        k unknown = put("unknown");
        AppActivity.buyItem("unknown");
        // "unknown" is not among the shop ids, so it is never acknowledged, even though the stub
        // holds a purchase for it.
        assertFalse(unknown.f());

        AppActivity.buyItem("learn_colors");
        // With no matching purchase in the stub, the billing flow answers code 1. The test expects
        // schedulerTimer to be null afterwards.
        assertNull(activity.inAppManager.schedulerTimer);

        k paid = put("learn_colors");
        // Now the flow finds the purchase, answers 0 and hands it to the listener, which
        // acknowledges it and reports it to the game.
        AppActivity.buyItem("learn_colors");
        assertTrue(paid.f());
        assertTrue(owned().contains("learn_colors"));
    }

    /**
     * Returns null when share starts no activity. Otherwise it checks the chooser's inner
     * ACTION_SEND: an image copied to "Share.png" in the cache directory, a Uri built by the stub
     * FileProvider, and text ending in the store link.
     */
    Intent shared(int whatToShare) {
        AppActivity.share(whatToShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null)
            return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File file = new File(activity.getCacheDir(), "Share.png");
        assertTrue(file.length() > 0);
        // The stub FileProvider puts the authority and then the full file path into the Uri, so
        // the expected Uri is built the same way.
        assertEquals(Uri.parse("content://com.gameking.kidslearning.fileprovider" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=com.gameking.kidslearning"));
        return send;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy graphics decode a missing file into a blank bitmap
    public void sharesTheSavedScreenshotOnlyWhenThere() throws Exception {
        start();
        // No screenshot has been saved yet, so sharing it starts nothing, and shareBitmap refuses
        // a null bitmap.
        assertNull(shared(0));
        assertFalse(activity.shareActivity.shareBitmap(activity, null));

        // Writes an 8×8 PNG into the files directory under the name the screenshot share reads
        // from.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "imageNameToSave.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(shared(0));
    }

    @Test
    public void sharesTheAppIcon() {
        start();
        // The app icon is always available, so sharing it always starts the chooser.
        assertNotNull(shared(1));
    }
}
