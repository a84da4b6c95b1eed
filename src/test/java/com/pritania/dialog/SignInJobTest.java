package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;
import com.pritania.cache.token.SpToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** J4: the daily sign-in, from Main's popup queue and from Mine, against the user's sign record on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SignInJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    @Test
    public void mainPopsUpTheSignInAndAnAdSignsTheFirstDayForItsCoins() throws IOException {
        MainScreen.open(app);
        String token = SpToken.getToken();
        assertTrue(app.runUntil(() -> app.inDialog("立即签到") != null, TIMEOUT));
        assertTrue(app.shows("观看1次视频即可获得金币*288"));
        app.tap(R.id.rl_sign_in_confirm);

        assertTrue(app.runUntil(() -> app.inDialog("签到成功") != null, TIMEOUT));
        assertTrue(app.shows("金币288.0"));
        assertEquals(1, server.user(token).get("signDays"));
        assertEquals(788.0, TestServer.coins(token), 0);
        assertEquals("788", MainScreen.coins(app));
        app.tap("我知道了");

        // signed today: Mine's sign-in shows it, and a second sign the same day is refused by the server
        MainScreen.tapTab(app, "我的");
        app.tap("签到");
        assertTrue(app.runUntil(() -> app.inDialog("今日已签到") != null, TIMEOUT));
        app.tap(R.id.rl_sign_in_confirm);
        app.runUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(1, server.requests("app/newSign"));
        JsonObject again = post("app/newSign", token);
        assertEquals(0, again.get("resultCode").getAsInt());
        assertEquals("今日已签到", again.get("resultMsg").getAsString());
        assertEquals(788.0, TestServer.coins(token), 0);
        assertEquals(1, server.user(token).get("signDays"));
    }

    private static JsonObject post(String path, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
