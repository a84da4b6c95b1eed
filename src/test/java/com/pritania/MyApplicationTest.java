/*
 * Checks two start-up paths of MyApplication under Robolectric. The first is the private initApp,
 * called by reflection, which must set both ConfigManager and AdConfigManager to the flavour of
 * the package. The second is initSDK, run after the disclaimer flag is saved.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void initAppMapsThePackageToItsFlavourInBothConfigs() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Both configs start on a different flavour, so the assertions pass only if initApp
        // replaces them itself.
        ConfigManager.app = APP.V10God;
        AdConfigManager.app = APP.V10God;
        // initApp is private, so it is looked up and made accessible before the call.
        Method initApp = MyApplication.class.getDeclaredMethod("initApp");
        initApp.setAccessible(true);
        initApp.invoke(app);
        assertSame(APP.PiPiPaiDui254, ConfigManager.app);
        assertSame(APP.PiPiPaiDui254, AdConfigManager.app);
        // the ad ids come from PiPiPaiDui254AdConfig
        assertEquals("b1etpqn1j9jufl", AdConfigManager.getInstance().getTopOnRewardVideo());
        assertEquals("b1etpqn1j9jrrp", AdConfigManager.getInstance().getTopOnSplash());
    }

    @Test
    public void initSdkRunsOnceTheDisclaimerIsAccepted() {
        // initSDK runs with the disclaimer already accepted.
        SpFirst.saveIKnow(true);
        MyApplication.initSDK();
        // Runs whatever initSDK posted to the main looper. The test passes as long as nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
