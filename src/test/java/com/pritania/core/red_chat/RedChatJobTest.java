/*
 * Robolectric tests for the red-packet chat. Every test starts with openRedChat, which goes from
 * Main through the 福利 tab and card compose to the toolbar's image button, then taps the floating
 * packet dialog; it also stores the user's token in the shared field. tapPacket walks up from a
 * packet's text to its container and clicks it. RedChatDetailActivity then opens the packet when
 * sv_red_paper is tapped. Results are checked both on screen and in AppServer: coins, activity
 * points, card counts and how many times each endpoint was requested. The chat's packets come from
 * data kept by SpRedChat.
 */
package com.pritania.core.red_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.activity.RedChatDetailActivity;
import com.pritania.core.red_chat.activity.RedChatSendActivity;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.util.SpRedChat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import run.AppRun;
import run.FreshApp;
import run.MainScreen;
import run.TestServer;
import server.AppServer;

/** The red-packet chat: from card compose's floating red packet to packets opened into coins and cards. */
@RunWith(RobolectricTestRunner.class)
public class RedChatJobTest {

    private static final Duration TIMEOUT = Duration.ofSeconds(30);

    private final AppServer server = TestServer.get();
    private AppRun app = new AppRun();
    @Rule
    public final FreshApp fresh = new FreshApp(() -> app);
    /**
     * Set only by openRedChat, so each test must call it before any server lookup that uses the
     * token.
     */
    private String token;

    @Test
    public void theFloatingRedPacketOpensTheChatWhereACoinPacketPaysCoins() {
        openRedChat();
        // Coins are read before the packet is opened so the payout can be taken as a difference.
        double before = TestServer.coins(token);
        tapPacket("888金币");
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatDetailActivity, TIMEOUT));
        app.tap(R.id.sv_red_paper);
        assertTrue("coins paid", app.runUntil(() -> TestServer.coins(token) > before, TIMEOUT));
        // The difference is truncated to int and must lie strictly between 0 and 888. The screen
        // must show both this share and 500 plus it; a share of 120, for example, expects 120 and
        // 620.
        int paid = (int) (TestServer.coins(token) - before);
        assertTrue(paid > 0 && paid < 888);
        assertTrue(app.runUntil(() -> app.shows(senderLine()) && app.shows(String.valueOf(paid)) && app.shows(String.valueOf(500 + paid)), TIMEOUT));
        // Exactly one app/takeIntegral request shows that a single tap pays only once.
        assertEquals(1, server.requests("app/takeIntegral"));

        // back in the chat, the activity packet pays activity points (type 11)
        app.tap(R.id.tv_close);
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatActivity, TIMEOUT));
        tapPacket("66活跃度");
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatDetailActivity, TIMEOUT));
        app.tap(R.id.sv_red_paper);
        assertTrue("activity paid", app.runUntil(() -> server.activity(token) > 0, TIMEOUT));
        // the packet's share, and the user's activity points the server answered with
        assertTrue(app.runUntil(() -> app.onScreen(R.id.tv_show_num) != null
                && ((TextView) app.onScreen(R.id.tv_show_num)).getText().toString().equals(String.valueOf(server.activity(token)))
                && app.shows(String.valueOf(server.activity(token))), TIMEOUT));
        // Likewise, exactly one app/addActivity request was made.
        assertEquals(1, server.requests("app/addActivity"));
    }

    @Test
    public void aCardPacketSentFromTheSendScreenGivesTheUserTheCard() {
        openRedChat();
        // the choice lists the cards the user holds
        TestServer.post("app/collectCardById", token, "{\"id\":\"101\"}");
        app.tap("发红包");
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatSendActivity && app.shows("点击选择要分享的卡片"), TIMEOUT));
        app.tap(R.id.iv_bg_send_card);
        // choiceList returns null until the dialog's list is on screen, so the null check must
        // come before getChildCount.
        assertTrue("the card choice", app.runUntil(() -> app.shows("选择卡片")
                && choiceList() != null && choiceList().getChildCount() > 0, TIMEOUT));
        choiceList().getChildAt(0).performClick();
        app.tap("确定");
        assertTrue(app.runUntil(() -> app.shows("孙悟空-全息碎影"), TIMEOUT));
        app.tap("塞进红包");
        assertTrue("the card received", app.runUntil(() -> app.current() instanceof RedChatActivity && app.shows("孙悟空-全息碎影*1"), TIMEOUT));
        // Two copies: the one collected above plus the one received back from the packet.
        assertEquals(2, server.cardCount(token, 101));

        // turned while it shows: the dialog made again has no card and closes
        app.rotate();
        // After rotation no dialog may read "null*1", and no fragment tagged receive_card_dialog
        // may remain.
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatActivity && app.inDialog("null*1") == null
                && ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("receive_card_dialog") == null, TIMEOUT));
    }

    /** The card list of the choice dialog's page on screen. */
    private RecyclerView choiceList() {
        // Several dialogs can be open at once; only a list that is actually on screen counts.
        for (Dialog dialog : app.dialogs()) {
            View list = dialog.getWindow().getDecorView().findViewById(R.id.rv_choice_skin);
            if (list != null && AppRun.onScreen(list)) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    @Test
    public void aCardPacketOpensIntoTheUsersHolding() {
        openRedChat();
        // the chat's ticker sends a card packet, one of the server's top compose cards
        SpRedChat.sendCardRed();
        List<RedChatRecordBean.ChatInfo> chat = SpRedChat.getRedChatRecord().getList();
        RedChatRecordBean.ChatInfo packet = chat.get(chat.size() - 1);
        assertTrue(app.runUntil(() -> app.shows(packet.getCardName()), TIMEOUT));
        tapPacket(packet.getCardName());
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatDetailActivity, TIMEOUT));
        app.tap(R.id.sv_red_paper);
        assertTrue("the card received", app.runUntil(() -> app.shows(packet.getCardName() + "*1") && app.shows("1/3"), TIMEOUT));
        // The server must now hold exactly one of the packet's card.
        assertEquals(1, server.cardCount(token, packet.getCardId()));
    }

    private String senderLine() {
        // The sender's name comes from the key_chat_info extra on the detail activity's intent.
        RedChatRecordBean.ChatInfo info = (RedChatRecordBean.ChatInfo) app.current().getIntent().getSerializableExtra("key_chat_info");
        return info.getName() + "分享的金币红包";
    }

    /** Main, the game list's card compose, then its back arrow's floating red packet. */
    private void openRedChat() {
        MainScreen.open(app);
        // The token is read after MainScreen.open, once the user is logged in.
        token = SpToken.getToken();
        MainScreen.tapTab(app, "福利");
        app.tap(R.id.iv_game_list_card_compose);
        // the chat's seed lists come with card compose
        assertTrue(app.runUntil(() -> app.current() instanceof CardComposeActivity && app.shows("王者荣耀")
                && SpRedChat.getIsRedCard() && SpRedChat.getIsSetNormalMsg() && SpRedChat.getIsSetRandomName(), TIMEOUT));
        // Every ImageButton child of the toolbar is clicked; this is how the back arrow is
        // reached.
        ViewGroup toolbar = app.current().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Waits for a dialog that holds ds_svga_image, the floating packet the next line taps.
        assertTrue(app.runUntil(() -> !app.dialogs().isEmpty() && app.dialogs().get(0).findViewById(R.id.ds_svga_image) != null, TIMEOUT));
        app.tap(R.id.ds_svga_image);
        // The chat counts as open only once both seeded packets are showing.
        assertTrue(app.runUntil(() -> app.current() instanceof RedChatActivity && app.shows("888金币") && app.shows("66活跃度"), TIMEOUT));
    }

    /** Taps the red packet that reads that name in the chat. */
    private void tapPacket(String name) {
        View view = app.find(name);
        // Climbs from the matched view to its cl_other_send_paper ancestor. The name must sit
        // inside such a container, or the climb leaves the view tree.
        while (view.getId() != R.id.cl_other_send_paper) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The app runs for 300 ms so the click can take effect before the caller waits on its
        // result.
        app.runUntil(() -> false, Duration.ofMillis(300));
    }
}
