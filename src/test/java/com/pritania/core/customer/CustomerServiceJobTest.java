/*
 * Covers the Mine tab's customer service and feedback entries against the test server. The first
 * test rewrites the saved UserInfoEntity so the account has no name, which sends the service entry
 * to CustomerServiceActivity. It then follows a message into a server record, through a desk reply
 * posted straight to the server, to the Mine tab's red dot and the reading that clears it. The
 * second test checks that empty feedback is refused on the device, that filled feedback is stored
 * with its contact, and that the record page opens H5Activity on a URL ending in the user's uid.
 * pause() between taps lets the previous screen change settle.
 */
package com.pritania.core.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** Mine → 联系客服 (the 7moor chat, or CustomerServiceActivity for an account without a name) and Mine → 意见反馈. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(20);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);

    private void pause() {
        // The condition is never true, so this always runs the app for the full 1.2 s.
        app.runUntil(() -> false, Duration.ofMillis(1200));
    }

    @Test
    public void aMessageIsKeptAndTheDesksReplyLightsMinesRedDotUntilRead() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        String token = SpToken.getToken();

        // a named account gets the 7moor chat (its stand-in opens no screen)
        app.tap(R.id.iv_call_service);
        // With a named account the tap leaves MainActivity on top.
        assertTrue(app.current() instanceof MainActivity);

        // an account stored without a name (a platform login without a nickname) gets the app's own page
        UserInfoEntity user = SpUser.getUserInfo();
        // The account is rebuilt from the saved one with the two middle fields emptied; every
        // other field is carried over.
        SpUser.saveUserInfo(new UserInfoEntity(user.getUserId(), user.getUid(), user.getRegTime(), "", "",
                user.getIconUrl(), user.getLoginPlatform()));
        pause();
        app.tap(R.id.iv_call_service);
        assertTrue(app.runUntil(() -> app.current() instanceof CustomerServiceActivity, TIMEOUT));

        app.tap(R.id.tv_customer_commit);
        assertTrue(app.runUntil(() -> "请描述你遇到的问题".equals(AppRun.lastToast()), TIMEOUT));
        // The empty message is refused with a toast and no request is sent.
        assertEquals(0, server.requests("customer/commitInfo"));

        pause();
        // Picks the message type; it is stored as type 2 below.
        app.tap("金币");
        app.type(R.id.et_customer_content, "金币没有到账");
        app.tap(R.id.tv_customer_commit);
        // The second list request marks the refresh after the commit.
        assertTrue(app.runUntil(() -> server.requests("customer/getCommitList") == 2, TIMEOUT));
        // the list (on a small screen its first row's type and status line) shows the message kept on the server
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.shows("已提交"), TIMEOUT));
        Map<String, Object> message = server.recordsOf(token, "message").get(0);
        assertEquals("金币没有到账", message.get("note"));
        assertEquals(2, message.get("type"));

        // the desk replies: back on Main the Mine tab's reply dot shows
        assertEquals(1, TestServer.post("customer/reply", null, "{\"id\":\"" + message.get("id") + "\",\"content\":\"已补发\"}")
                .get("resultCode").getAsInt());
        app.current().onBackPressed();
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity && app.onScreen(R.id.iv_reply_info_red) != null, TIMEOUT));

        // reading the messages reads the reply
        pause();
        app.tap(R.id.iv_call_service);
        assertTrue(app.runUntil(() -> app.current() instanceof CustomerServiceActivity && app.shows("已回复"), TIMEOUT));
        app.current().onBackPressed();
        // Reading clears the dot, and the server marks the reply as read.
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity && app.onScreen(R.id.iv_reply_info_red) == null, TIMEOUT));
        assertTrue((boolean) server.recordsOf(token, "reply").get(0).get("read"));
    }

    @Test
    public void feedbackIsFiledForTheUserAndAnEmptyOneIsNotSent() {
        MainScreen.open(app);
        MainScreen.tapTab(app, "我的");
        app.tap(R.id.iv_feedback);
        assertTrue(app.runUntil(() -> app.current() instanceof FeedbackActivity, TIMEOUT));

        app.tap(R.id.tv_feedback_commit);
        assertTrue(app.runUntil(() -> "请输入反馈内容".equals(AppRun.lastToast()), TIMEOUT));
        // The empty form sends no request.
        assertEquals(0, server.requests("feedback/feedback"));

        pause();
        app.type(R.id.et_feedback_content, "希望多一些皮肤");
        app.type(R.id.et_feedback_contact, "13800000000");
        app.tap(R.id.tv_feedback_commit);
        // A successful submit returns to Main with a thank-you toast.
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, TIMEOUT));
        assertEquals("提交成功，感谢您的反馈", AppRun.lastToast());
        Map<String, Object> feedback = server.recordsOf(SpToken.getToken(), "feedback").get(0);
        assertEquals("希望多一些皮肤", feedback.get("note"));
        // The contact is stored in the record's name field.
        assertEquals("13800000000", feedback.get("name"));

        // the replies page is the feedback host's page for the user
        pause();
        app.tap(R.id.iv_feedback);
        assertTrue(app.runUntil(() -> app.current() instanceof FeedbackActivity, TIMEOUT));
        app.press("反馈记录");
        assertTrue(app.runUntil(() -> app.current() instanceof H5Activity, TIMEOUT));
        // The page URL must end with the user's uid.
        assertTrue(app.current().getIntent().getStringExtra(H5Activity.KEY_URL).endsWith(SpUser.getUserInfo().getUid()));
        assertFalse(app.current().isFinishing());
    }
}
