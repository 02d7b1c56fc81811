/*
 * Two tests against lives written straight into the stub store. The first stores live "57", which
 * started ten minutes ago and ends in an hour, and opens it from the main screen's fourth tab. It
 * waits for the room's status to read "登录成功", sends a chat line and waits for it in the room's
 * chat list. It then likes the live and waits for a matching "liveLike" event on the server.
 * Finally it stores an "appoint" event on live "1" and checks that the upcoming broadcast's third
 * tab lists the user's name. The second test copies live "1" into "58" with an empty channelId and
 * waits only for the page's tabs to appear.
 */
package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.LiveActivity_;
import com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastFragment;
import com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastListActivity_;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;

/** A broadcast on air opens from the live tab; a chat message sent in the room shows in the room's chat; a like is kept. */
public class LiveWatchTest extends AppTestBase {

    @Test
    public void watchOnAirAndChat() throws Exception {
        String uid = ImLive.login("13911120011");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject live = new JsonObject();
        live.addProperty("liveId", "57");
        live.addProperty("name", "产后恢复直播答疑");
        live.addProperty("doctorId", "1");
        live.addProperty("compere", "王丽");
        live.addProperty("channelId", "100057");
        live.addProperty("coverImage", "/files/live/1.png");
        live.addProperty("cateName", "产后");
        live.addProperty("catId", "1");
        live.addProperty("tags", "产后恢复");
        live.addProperty("tabsList", "产后恢复直播答疑|产后常见问题答疑。");
        // 600000 ms is ten minutes, so the start lies in the past and the end an hour ahead, which
        // puts the live on air now.
        live.addProperty("startTime", f.format(new java.util.Date(System.currentTimeMillis() - 600000)));
        live.addProperty("endTime", f.format(new java.util.Date(System.currentTimeMillis() + 3600000)));
        live.addProperty("price", 0);
        live.addProperty("watchType", 0);
        live.addProperty("password", "");
        StubServer.store().insert("lives", live);

        // on air, it shows on the live tab (the list of those to come holds it no more)
        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ((android.view.ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        RecyclerView onAir = ImLive.fragment(main, LiveBroadcastFragment.class).getView().findViewById(R.id.mRecyclerView);
        ImLive.until("the broadcast on air", onAir, () -> ImLive.texts(onAir).contains("正在直播"));
        // Every laid-out child holding the title is clicked, not only the first.
        for (int i = 0; i < onAir.getChildCount(); i++) {
            if (ImLive.texts(onAir.getChildAt(i)).contains("产后恢复直播答疑")) {
                onAir.getChildAt(i).performClick();
            }
        }
        // The room is launched from the very intent the click started, so it gets whatever extras
        // the tab put into it.
        LiveActivity_ room = launch(LiveActivity_.class, nextStarted());
        View root = room.getWindow().getDecorView();
        // the chat room's shown state: messages are sent once the room's login has succeeded
        ImLive.until("the chat room logged in", root, () -> root.findViewById(R.id.tv_status) != null
                && "登录成功".equals(((android.widget.TextView) root.findViewById(R.id.tv_status)).getText().toString()));
        ((EditText) root.findViewById(R.id.et_talk)).setText("医生好，请问产后多久可以运动");
        root.findViewById(R.id.tv_send).performClick();
        ImLive.until("the message in the room's chat", root, () -> {
            RecyclerView chat = root.findViewById(R.id.lv_chat_v2);
            return chat != null && ImLive.rows(chat).contains("医生好，请问产后多久可以运动");
        });
        // A height above 0 shows the chat list was laid out with room to show, not merely holding
        // the row.
        assertTrue(root.findViewById(R.id.lv_chat_v2).getHeight() > 0);

        // a like of the broadcast (enabled once the user's booking state has come) is kept on the server
        until("the like enabled", () -> root.findViewById(R.id.layout_zan).isEnabled());
        root.findViewById(R.id.layout_zan).performClick();
        until("the like on the server", () -> {
            for (JsonObject e : StubServer.store().table("videoEvents")) {
                // This check matches kind, target "57" (the live stored above) and uid. The
                // booking check in the tab test leaves the target out.
                if ("liveLike".equals(e.get("kind").getAsString()) && "57".equals(e.get("target").getAsString())
                        && uid.equals(e.get("uid").getAsString())) {
                    return true;
                }
            }
            return false;
        });

        // a broadcast to come lists, in its third tab, the users who booked it
        JsonObject booked = new JsonObject();
        // Writing the "appoint" event on live "1" straight into the store gives this user a
        // booking without going through the button.
        booked.addProperty("id", StubServer.store().newId());
        booked.addProperty("kind", "appoint");
        booked.addProperty("target", "1");
        booked.addProperty("uid", uid);
        booked.addProperty("time", f.format(new java.util.Date()));
        StubServer.store().insert("videoEvents", booked);
        LiveBroadcastListActivity_ lives = launch(LiveBroadcastListActivity_.class, new Intent(app(), LiveBroadcastListActivity_.class));
        RecyclerView list = lives.findViewById(R.id.mRecyclerView);
        ImLive.until("the broadcast to come", list, () -> ImLive.texts(list).contains("孕期营养怎么吃"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ImLive.texts(list.getChildAt(i)).contains("孕期营养怎么吃")) {
                list.getChildAt(i).performClick();
            }
        }
        LiveActivity_ next = launch(LiveActivity_.class, nextStarted());
        View page = next.getWindow().getDecorView();
        ImLive.until("the tabs", page, () -> page.findViewById(R.id.indicator) != null);
        ((android.support.design.widget.TabLayout) page.findViewById(R.id.indicator)).getTabAt(2).select();
        // login named the user "用户" plus the phone's characters from index 7, that is, the last
        // four digits of this test's phone.
        ImLive.until("the booking user listed", page, () -> ImLive.texts(page).contains("用户0011"));
    }

    /** A broadcast to come whose channel is not set yet opens, without a player. */
    @Test
    public void broadcastWithoutChannelOpens() throws Exception {
        ImLive.login("13911120013");
        // Live "1" is reparsed into a new JsonObject, so only the copy gets the new id, name and
        // empty channel.
        JsonObject live = new com.google.gson.JsonParser().parse(StubServer.store().find("lives", "liveId", "1").toString()).getAsJsonObject();
        live.addProperty("liveId", "58");
        live.addProperty("name", "产前检查须知");
        // The empty channelId is the case under test; every other field stays as in live "1".
        live.addProperty("channelId", "");
        StubServer.store().insert("lives", live);
        LiveBroadcastListActivity_ lives = launch(LiveBroadcastListActivity_.class, new Intent(app(), LiveBroadcastListActivity_.class));
        RecyclerView list = lives.findViewById(R.id.mRecyclerView);
        ImLive.until("the broadcast to come", list, () -> ImLive.texts(list).contains("产前检查须知"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ImLive.texts(list.getChildAt(i)).contains("产前检查须知")) {
                list.getChildAt(i).performClick();
            }
        }
        View page = launch(LiveActivity_.class, nextStarted()).getWindow().getDecorView();
        // The test passes as soon as the tabs exist; no player view is looked for.
        ImLive.until("the tabs", page, () -> page.findViewById(R.id.indicator) != null);
    }
}
