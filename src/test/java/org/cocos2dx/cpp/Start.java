/*
 * Runs the app once without assertions. Logs go to standard output, and the test blocks, polling
 * every 100 ms with no time limit, until the purchase checker hands the game its owned ids.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Robolectric hosts AppActivity as Android would; what the game is handed is printed.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.setupActivity(AppActivity.class);
        while (Cocos2dxGame.purchasedItems == null)
            Thread.sleep(100);
    }
}
