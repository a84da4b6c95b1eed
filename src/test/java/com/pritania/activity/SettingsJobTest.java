/*
 * Checks the Settings screen opened from the Mine tab. The agreement row loads its page in
 * H5Activity. The address form saves to and deletes from the server, and tapping the logo ten
 * times shows the channel toast. Another test proves that a form with a blank field sends no
 * request. A vest build, made by the huawei channel with ads turned off in the config answer,
 * opens SettingVestActivity, whose privacy row loads the configured policy URL. Each check reads
 * the server's stored addresses or request counts rather than only the screen.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.config.ConfigManager;
import com.pritania.core.address.MyAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import run.AppRun;
import run.AppState;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Settings, opened from Mine: its rows, the welfare address kept on the server, the logo's channel toast. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Twenty seconds per wait.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void settingsRowsOpenTheAgreementKeepTheAddressOnTheServerAndTheLogoToastsTheChannel() {
        openSettings();
        String token = SpToken.getToken();

        app.tap("用户协议");
        // The row opens H5Activity at once, with no wait needed.
        assertTrue(app.current() instanceof H5Activity);
        WebView web = app.current().findViewById(R.id.web_view);
        // The shadow WebView records the last URL it loaded.
        assertEquals("http://www.sample-host.example/static/html/mzsm.html", shadowOf(web).getLastLoadedUrl());
        // Finishing the page returns to Settings; the wait lets that happen before the next tap.
        app.current().finish();
        app.runUntil(() -> app.current() instanceof SettingActivity, TIMEOUT);

        app.scrollTo("收货地址");
        app.tap("收货地址");
        // The form is filled only once no dialog is open over it.
        assertTrue(app.runUntil(() -> app.current() instanceof MyAddressActivity && app.dialogs().isEmpty(), TIMEOUT));
        fill("张三", "13812345678", "北京市朝阳区建国路1号");
        app.tap("保存");
        // The save closes the form and returns to Settings with the 保存成功 toast.
        assertTrue(app.runUntil(() -> app.current() instanceof SettingActivity && "保存成功".equals(AppRun.lastToast()), TIMEOUT));
        // The server lists each address as name, phone and detail joined with single spaces.
        assertEquals(Collections.singletonList("张三 13812345678 北京市朝阳区建国路1号"), server.addresses(token));

        // opened again, the form shows the server's default address; 删除 drops it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the row again opens the form with the saved address, so 删除 is offered.
        app.tap("收货地址");
        assertTrue(app.runUntil(() -> app.current() instanceof MyAddressActivity && app.shows("删除"), TIMEOUT));
        assertEquals("13812345678", ((EditText) app.current().findViewById(R.id.et_address_phone)).getText().toString());
        app.tap("删除");
        assertTrue(app.runUntil(() -> "删除成功".equals(AppRun.lastToast()), TIMEOUT));
        assertEquals(Collections.emptyList(), server.addresses(token));
        app.current().finish();
        app.runUntil(() -> app.current() instanceof SettingActivity, TIMEOUT);

        // Ten taps, each followed by 1001 ms of main-looper time.
        for (int i = 0; i < 10; i++) {
            app.tap(R.id.iv_app_logo);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        }
        // The toast text is exactly "android ", trailing space included.
        assertTrue(app.runUntil(() -> "android ".equals(AppRun.lastToast()), TIMEOUT));
    }

    @Test
    public void anAddressFormWithAnEmptyFieldIsNotSent() {
        openSettings();
        app.scrollTo("收货地址");
        app.tap("收货地址");
        assertTrue(app.runUntil(() -> app.current() instanceof MyAddressActivity && app.dialogs().isEmpty(), TIMEOUT));
        // A detail of one space counts as empty, and the form is refused.
        fill("张三", "13812345678", " ");
        app.tap("保存");

        assertTrue(app.runUntil(() -> "请填写详细地址".equals(AppRun.lastToast()), TIMEOUT));
        assertTrue(app.current() instanceof MyAddressActivity);
        // Zero requests and an empty list prove the form was refused in the app.
        assertEquals(0, server.requests("app/user-address/saveAddress"));
        assertEquals(Arrays.asList(), server.addresses(SpToken.getToken()));
    }

    @Test
    public void withAdsOffMyVestOpensTheVestSettingsWhosePrivacyRowLoadsThePolicy() {
        AppState.setChannel("huawei");
        // The same ads-off answer with which StartTest sees the three vest tabs.
        server.answer("config/showNewAd3", 200, "{\"code\":1,\"data\":{\"open\":false,\"insertion_time\":0,\"riskTypes\":[]}}");
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        // With ads off, Mine offers the vest settings icon, which opens SettingVestActivity.
        app.tap(R.id.iv_mine_setting_vest);
        assertTrue(app.current() instanceof SettingVestActivity);

        app.tap("隐私政策");
        assertTrue(app.current() instanceof H5Activity);
        WebView web = app.current().findViewById(R.id.web_view);
        // The expected URL comes from ConfigManager, so the test follows the app's configuration.
        assertEquals(ConfigManager.getInstance().getPRIVACY_POLICY_URL(), shadowOf(web).getLastLoadedUrl());
    }

    private void openSettings() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_setting);
        // The tab tap and icon tap open Settings at once, without a wait.
        assertTrue(app.current() instanceof SettingActivity);
    }

    private void fill(String name, String phone, String detail) {
        ((EditText) app.current().findViewById(R.id.et_address_name)).setText(name);
        ((EditText) app.current().findViewById(R.id.et_address_phone)).setText(phone);
        ((EditText) app.current().findViewById(R.id.et_address_detail)).setText(detail);
    }
}
