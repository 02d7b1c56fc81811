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

/** Job 56: the live tab shows the upcoming broadcast and the replays; "预约观看" books the broadcast on the server. */
public class LiveTabTest extends AppTestBase {

    @Test
    public void browseAndAppointUpcomingLive() throws Exception {
        String uid = ImLive.login("13911120003");
        MainActivity_ main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        View tab = ImLive.fragment(main, LiveBroadcastFragment.class).getView();
        android.support.v7.widget.RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        ImLive.until("the broadcast and the replays", tab, () -> ImLive.rows(list).contains("直播预告")
                && ImLive.rows(list).contains("新生儿黄疸的家庭护理（回放）"));
        // the videos show their tags
        assertTrue(ImLive.rows(list).contains("新生儿黄疸"));

        TextView button = null;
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
        final TextView appoint = button;
        appoint.performClick();
        until("the booking on the server", () -> {
            for (JsonObject e : StubServer.store().table("videoEvents")) {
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
