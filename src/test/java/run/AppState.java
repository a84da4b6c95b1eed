/*
 * Puts the app's statics back to the values a new process has. fresh() sets the ad, config, host
 * and device flags one by one, resets the risk config, empties the cached channel, lets
 * MediaPlayer play any source and sets animations to normal speed. The helpers are public, so a
 * test can also call one alone after fresh(), for example animations(0) before a screen with
 * endless animations.
 */
package run;

import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.util.CheckDeviceHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.risk.api.RiskApi;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The app's static state that the start changes, as a new process has it. Robolectric gives each test a new
 * application and new preferences, but the app's statics live on in its sandbox: a test that runs the start sets
 * them back before and after.
 */
public final class AppState {

    private AppState() {
    }

    /**
     * FreshApp calls this both before and after each test, so a test starts from these values
     * whatever the test before it changed.
     */
    public static void fresh() {
        AdConfig.OPEN_AD = true;
        AdConfig.OPEN_BYTEDANCE_AD = true;
        AdConfig.OPEN_DOWNLOAD_DIALOG = true;
        AdConfig.TOP_CLOSE = false;
        AdConfig.CONTENT_MASK = false;
        AdConfig.FEEDS_CLOSE = false;
        AdConfig.RISK_FZ = false;
        AdConfig.FIRST_OPEN_APP = true;
        Config.INSERT_TIME = 0;
        Constant.OPEN_NORMAL_LOGOUT = true;
        Constant.isHasRedRank = false;
        Constant.isHasRedReply = false;
        Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 15;
        CheckDeviceHelper.report = true;
        // the config request's failure moves these to the backup host; at start they are the server's address
        BaseHttpConfig.BASE_URL = BaseHttpConfig.MINI_APP_URL;
        BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.MINI_APP_URL;
        // risk checks off until the config turns them on (RiskApi's INTERVAL 1, INTERCEPT -1)
        RiskApi.updateConfig(1, -1);
        // Empty, as on a new start, so a store channel that one test set does not carry over to
        // the next.
        setChannel("");
        playableSounds();
        // Back to normal speed, undoing an animations(0) an earlier test may have set.
        animations(1);
    }

    /**
     * Sets the animators' duration scale (a device's developer option; 0 = animations off, 1 = normal). The ranking's
     * barrage animates without end, and Robolectric runs each frame at once with the clock moved on, so a screen that
     * shows it is never idle unless animations end at once.
     */
    public static void animations(float scale) {
        try {
            // setDurationScale is a hidden static method of ValueAnimator, so it is reached by
            // reflection and invoked with a null target.
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, scale);
        } catch (ReflectiveOperationException e) {
            // Turned into an error so that a test fails at once instead of running on with
            // animations it cannot stop.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the channel the app has read from its manifest (ChannelHelper caches it on the first read; "" = not read
     * yet), e.g. "huawei" for an app-store build.
     */
    public static void setChannel(String channel) {
        try {
            // getDeclaredField finds the private field, setAccessible lets it be written, and
            // set(null, ...) works because the field is static.
            Field field = ChannelHelper.class.getDeclaredField("CHANNEL");
            field.setAccessible(true);
            field.set(null, channel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sounds play as on a device (Robolectric knows no media, so MediaPlayer.create would answer null). */
    public static void playableSounds() {
        // Every data source gets a MediaInfo, so MediaPlayer.create returns a player for any sound
        // the app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }
}
