// Stand-in for the C++ game, which is not here: it keeps what Java last handed it and logs it.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.Arrays;

public class Cocos2dxGame {
    public static String[] shopItems, shopPrices, purchasedItems;

    public static void setShopItemAndPrice(String[] items, String[] prices) {
        shopItems = items;
        shopPrices = prices;
        Log.i("Cocos2dxGame", "shop items " + Arrays.toString(items) + " prices " + Arrays.toString(prices));
    }

    public static void setPurchasedItem(String[] items) {
        purchasedItems = items;
        Log.i("Cocos2dxGame", "purchased items " + Arrays.toString(items));
    }
}
