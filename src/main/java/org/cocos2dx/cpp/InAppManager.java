/*
 * Connects the billingClient for the given activity, fetches details for a fixed list of seven
 * product ids, passes their c() and b() values to the native side, and polls owned items every
 * second. The constructor calls initialize, which builds the client with a purchase listener and
 * then starts both the connection and the polling timer. A connection whose billingResult.a() is 0
 * triggers getProductDetails, which fills itemInfo and stores the isBillingClientConnected
 * preference that launchBillingDesk needs before it starts a flow. checkPurchasedItems matches
 * owned purchases against itemInfo, stores the remove_ads preference and stops the timer after any
 * successful query. A successful acknowledgement starts the timer again.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.b;
import com.android.billingclient.api.c;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InAppManager {
    AppActivity _appActivity;
    /**
     * Set only by getProductDetails from a successful, non-null response, so it stays null until
     * then and launchBillingDesk returns early while it is null.
     */
    List<n> itemInfo;
    c billingClient;
    /**
     * At most one timer exists: purchaseChecker cancels any previous one before creating a new
     * one, and checkPurchasedItems cancels and clears it after a successful query.
     */
    Timer schedulerTimer = null;

    public InAppManager(AppActivity _appActivity) {
        this._appActivity = _appActivity;

        initialize();
    }

    /**
     * The no-argument callback calls this method again, so the connection is retried at once with
     * no limit. The result callback requests product details only when billingResult.a() is 0.
     */
    private void connectToGooglePlayBilling() {
        billingClient.a(new e() {

            @Override
            public void a() {
                connectToGooglePlayBilling();
            }

            @Override
            public void a(g billingResult) {
                if (billingResult.a() == 0)
                    getProductDetails();
            }
        });
    }

    private void getProductDetails() {
        List<String> skuList = new ArrayList<>();
        // The c() values of the returned entries are sent to the native side as item ids, and
        // launchBillingDesk compares them with its itemId argument.
        skuList.add("bunch_of_items");
        skuList.add("capital_alphabet");
        skuList.add("learn_colors");
        skuList.add("learn_shapes");
        skuList.add("numbers_0to9");
        skuList.add("remove_ads");
        skuList.add("small_alphabet");

        o params = o.a()
                .a(skuList)
                .a("inapp")
                .a();

        billingClient.a(params, (g billingResult, List<n> skuDetailsList) -> {
            if (billingResult.a() == 0) {
                if(skuDetailsList != null) {
                    itemInfo = skuDetailsList;
                    // These are parallel arrays: index i holds entry i's c() in shopItems and its
                    // b() in shopPrice, so the native side pairs them by position.
                    String[] shopItems = new String[skuDetailsList.size()];
                    String[] shopPrice = new String[skuDetailsList.size()];
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        shopItems[i] = skuDetailsList.get(i).c();
                        shopPrice[i] = skuDetailsList.get(i).b();
                    }
                    _appActivity.callCPPsetShopItemAndPrice(shopItems, shopPrice);

                    // The flag is written only after details arrive, which keeps launchBillingDesk
                    // inactive until then. Nothing in this class sets it back to false.
                    SharedPreferences.Editor editor = _appActivity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isBillingClientConnected", true);
                    editor.apply();
                }
            }
        });
    }

    private void initialize() {
        // The listener passes each entry whose a() is 1 and f() is false to verifyPurchase as
        // non-consumable.
        billingClient = c.a(_appActivity).a().a(new m() {
            @Override
            public void a(g billingResult, List<k> list) {
                if (billingResult.a() == 0 && list != null) {
                    for(k purchase : list) {
                        if (purchase.a() == 1 && !purchase.f())
                            verifyPurchase(purchase, false);
                    }
                }
            }
        }).b();

        // Both start at once, so the first timed check runs after one second whether or not the
        // connection has completed.
        connectToGooglePlayBilling();
        purchaseChecker();
    }

    /**
     * Every caller in this class passes false, so only the second branch is reached from here.
     */
    private void verifyPurchase(k purchase, boolean consumable) {
        if (consumable) {
            //consume product

            h consumeParams =
                    h.a()
                            .a(purchase.c())
                            .a();

            billingClient.a(consumeParams, new i() {
                @Override
                public void a(g billingResult, String outToken) {
                    if (billingResult.a() == 0) {
                        // Handle the success of the consume operation.
                    }
                }
            });
        }
        else {
            // acknowledge product entitle
            com.android.billingclient.api.a_2 acknowledgePurchaseParams = com.android.billingclient.api.a_2.a()
                    .a(purchase.c())
                    .a();
            // Polling restarts after success because an earlier successful query may already have
            // stopped the timer.
            billingClient.a(acknowledgePurchaseParams, new b() {
                @Override
                public void a(g billingResult) {
                    if (billingResult.a() == 0) {
                        // restart polling of purchased items
                        purchaseChecker();
                    }
                }
            });
        }
    }

    /**
     * Called from the timer thread, once per second while the timer is active.
     */
    void checkPurchasedItems() {
        // Query owned in-app purchases
        billingClient.a(
                "inapp",
                new l() {
                    @Override
                    public void a(g billingResult, List<k> list) {
                        if (billingResult.a() == 0 && list != null) {
                            // Sized to the whole purchase list, so slots past i stay null when an
                            // entry is skipped. For example, three purchases with one match send
                            // one id followed by two nulls.
                            String[] purchasedItemId = new String[list.size()];
                            int i = 0;
                            for(k purchase : list) {
                                if (purchase.a() == 1) {
                                    for (n info : itemInfo) {
                                        // contains accepts any product whose c() includes the
                                        // purchase's first e() id as a substring. Only that first
                                        // id is checked.
                                        if (info.c().contains(purchase.e().get(0))) {
                                            purchasedItemId[i] = purchase.e().get(0);
                                            i++;
                                        }
                                    }

                                    // Either id disables ads: the preference is stored and
                                    // removeAdAction runs on every poll that sees the purchase.
                                    if (purchase.e().get(0).equals("remove_ads") || purchase.e().get(0).equals("bunch_of_items")) {
                                        SharedPreferences.Editor editor = _appActivity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("remove_ads", true);
                                        editor.apply();
                                        _appActivity.removeAdAction();
                                    }

                                    if (!purchase.f())
                                        verifyPurchase(purchase, false);
                                }
                            }

                            // Any successful query stops polling, even one with an empty list.
                            // Polling resumes only when purchaseChecker runs again, for example
                            // after an acknowledgement.
                            if (schedulerTimer != null) {
                                schedulerTimer.cancel();
                                schedulerTimer = null;
                            }
                            _appActivity.callCPPsetPurchasedItem(purchasedItemId);
                        }

                    }
                });
    }

    void updatePurchasedItems() {

    }

    /**
     * An itemId matching no entry's c() does nothing. Results of the flow arrive through the
     * listener set in initialize.
     */
    void launchBillingDesk(String itemId) {
        SharedPreferences prefs = _appActivity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        boolean isBillingClientConnected = prefs.getBoolean("isBillingClientConnected", false);

        if (!isBillingClientConnected || itemInfo == null) return;

        int indexOfItemId = -1;
        for (int i = 0; i < itemInfo.size(); i++) {
            if (itemId.equals(itemInfo.get(i).c())) {
                indexOfItemId = i;
                break;
            }
        }

        if (indexOfItemId != -1) {
            com.android.billingclient.api.f billingFlowParams = com.android.billingclient.api.f.a()
                    .a(itemInfo.get(indexOfItemId))
                    .a();

            billingClient.a(_appActivity, billingFlowParams);
        }
    }

    void purchaseChecker() {
        if (schedulerTimer != null) {
            schedulerTimer.cancel();
            schedulerTimer = null;
        }

        schedulerTimer = new Timer();
        // Delay and period are both 1000 ms: the first check runs after one second, then one runs
        // every second until the timer is cancelled.
        schedulerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkPurchasedItems();
            }
        }, 1000,1000);
    }
}
