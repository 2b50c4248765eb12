/*
 * Hosts the game's Android screen and links it to purchases and sharing. onCreate shows a dark
 * 150-pixel banner at the bottom unless "remove_ads" is already true in "MySharedPref", then
 * builds InAppManager and ShareActivity around this activity. The static buyItem and share reach
 * those helpers through _appActivity, so they work only after onCreate has run. The callCPP
 * methods pass arrays on to Cocos2dxGame, and removeAdAction hides the banner.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGame;

public class AppActivity extends Activity {
    public enum apkTYPE {
        PLAY
    }

    apkTYPE apkType = apkTYPE.PLAY;
    static String myURL;
    /**
     * Set by onCreate, and each newly created activity replaces the one before. Until then the
     * static entry points throw NullPointerException.
     */
    static AppActivity _appActivity;
    InAppManager inAppManager;
    ShareActivity shareActivity;
    View adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appActivity = this;

        FrameLayout layout = new FrameLayout(this);
        // The flag is read only once, at creation. A purchase made later hides the banner through
        // removeAdAction instead.
        if (!getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getBoolean("remove_ads", false)) {
            // the ad network is not here: a plain banner stands in for its ad
            adView = new View(this);
            adView.setBackgroundColor(Color.DKGRAY);
            layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        }
        setContentView(layout);

        inAppManager = new InAppManager(this);
        shareActivity = new ShareActivity(this);
    }

    // called by the C++ game
    public static void buyItem(String itemId) {
        _appActivity.inAppManager.launchBillingDesk(itemId);
    }

    // called by the C++ game: 0 the screenshot, 1 the app icon
    public static void share(int whatToShare) {
        // A value outside the enum's range throws ArrayIndexOutOfBoundsException.
        _appActivity.shareActivity.OnClickShare(ShareActivity.WHAT_TO_SHARE.values()[whatToShare]);
    }

    void callCPPsetShopItemAndPrice(String[] shopItems, String[] shopPrice) {
        Cocos2dxGame.setShopItemAndPrice(shopItems, shopPrice);
    }

    void callCPPsetPurchasedItem(String[] purchasedItemId) {
        Cocos2dxGame.setPurchasedItem(purchasedItemId);
    }

    void removeAdAction() {
        // Android views may only be changed on the UI thread, so the change is posted there.
        runOnUiThread(() -> {
            // adView is null when the flag was already set at start, because no banner was built
            // then.
            if (adView != null)
                adView.setVisibility(View.GONE);
        });
    }
}
