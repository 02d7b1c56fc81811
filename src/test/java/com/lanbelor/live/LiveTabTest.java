/*
 * Copies the seeded live "2" into a new live "9" running from an hour ago to an hour ahead, so the
 * store holds a broadcast on air beside the upcoming one. On the main screen's fourth tab, the
 * rows between the "直播预告" and "直播回放" headings must name the upcoming broadcast and not the one on
 * air. Replay rows must show their tags, and no row holding the upcoming title may read "正在直播".
 * Clicking the first "预约观看" button must store an "appoint" event for the user and turn that button
 * into a disabled "已预约".
 */
package com.lanbelor.live;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastFragment;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;

/** The live tab shows the upcoming broadcast (not one on air) and the replays; "预约观看" books the broadcast on the server. */
public class LiveTabTest extends AppTestBase {

    @Test
    public void browseAndAppointUpcomingLive() throws Exception {
        String uid = ImLive.login("13911120003");
        // a broadcast on air now, beside the seed's one to come
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        // Reparsing the found row's text gives a new JsonObject, so the edits below touch only the
        // new row.
        JsonObject onAir = new com.google.gson.JsonParser().parse(StubServer.store().find("lives", "liveId", "2").toString()).getAsJsonObject();
        onAir.addProperty("liveId", "9");
        onAir.addProperty("name", "产后恢复操");
        // 3600000 ms is one hour, so the start lies an hour back and the end an hour ahead.
        onAir.addProperty("startTime", f.format(new java.util.Date(System.currentTimeMillis() - 3600000)));
        onAir.addProperty("endTime", f.format(new java.util.Date(System.currentTimeMillis() + 3600000)));
        StubServer.store().insert("lives", onAir);
        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        View tab = ImLive.fragment(main, LiveBroadcastFragment.class).getView();
        android.support.v7.widget.RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        ImLive.until("the broadcast and the replays", tab, () -> ImLive.rows(list).contains("直播预告")
                && ImLive.rows(list).contains("新生儿黄疸的家庭护理（回放）"));
        // 直播预告 names the one to come, not the one on air
        java.util.List<String> rows = ImLive.rows(list);
        // The slice runs from the "直播预告" heading up to, but not including, "直播回放". If either
        // heading is missing, indexOf gives -1 and subList throws.
        java.util.List<String> announced = rows.subList(rows.indexOf("直播预告"), rows.indexOf("直播回放"));
        assertTrue(announced.toString(), announced.contains("孕期营养怎么吃") && !announced.contains("产后恢复操"));
        // the videos show their tags
        assertTrue(ImLive.rows(list).contains("新生儿黄疸"));

        TextView button = null;
        // The loop stops at the first row whose button reads "预约观看". Each position is scrolled to
        // and the looper idled so that its holder exists before it is read.
        for (int i = 0; button == null && i < ImLive.count(list); i++) {
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView b = row.findViewById(R.id.button);
            // the upcoming broadcast is not shown as on air
            assertTrue(b == null || !ImLive.texts(row).contains("孕期营养怎么吃") || !"正在直播".equals(b.getText().toString()));
            if (b != null && "预约观看".equals(b.getText().toString())) {
                button = b;
            }
        }
        // button is reassigned in the loop, so it is copied into a final local that the lambdas
        // below can capture.
        final TextView appoint = button;
        appoint.performClick();
        until("the booking on the server", () -> {
            for (JsonObject e : StubServer.store().table("videoEvents")) {
                // Events are matched on kind "appoint" and this uid only; the target live id is
                // not checked.
                if ("appoint".equals(e.get("kind").getAsString()) && uid.equals(e.get("uid").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        until("the button showing the booking", () -> "已预约".equals(appoint.getText().toString()));
        assertTrue(!appoint.isEnabled());
    }
}
