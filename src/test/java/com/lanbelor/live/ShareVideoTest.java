/*
 * Checks that sharing a replay to the ll_sina target sends the replay's title and link out of the
 * app and that the share is recorded on the server. The test logs in and opens the first replay
 * from the replay list in the player. It taps share and then that target, and reads the intent
 * that leaves the app. Last, it polls the stub server's videoEvents table until a "share" event
 * for video "1" is there.
 */
package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing a replay hands a text with the video's link to the system share sheet, and the share is counted on the server. */
public class ShareVideoTest extends AppTestBase {

    @Test
    public void shareReplayAsText() throws Exception {
        ImLive.login("13911120010");
        LiveVideoListActivity_ videos = launch(LiveVideoListActivity_.class, new Intent(app(), LiveVideoListActivity_.class));
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        // The replays load asynchronously, so the list has no child rows to click until this wait
        // ends.
        ImLive.until("the replays", list, () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // nextStarted yields the intent the row click started; launching it with that intent opens
        // the player on the clicked video.
        VideoPlaybackActivity_ player = launch(VideoPlaybackActivity_.class, nextStarted());
        View root = player.getWindow().getDecorView();
        // The player's layout is not ready at once, so the share button is looked up only after it
        // exists.
        ImLive.until("the share button", root, () -> root.findViewById(R.id.layout_share) != null);

        root.findViewById(R.id.layout_share).performClick();
        root.findViewById(R.id.ll_sina).performClick();
        Intent sent = nextStarted();
        // Intent.createChooser wraps the real send intent in EXTRA_INTENT, so a chooser is
        // unwrapped first; either way of sending passes.
        Intent text = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("新生儿黄疸的家庭护理（回放）", text.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first replay is taken to be video "1", the same id the server check below looks for,
        // so the link must end with it.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(com.bm.lib.common.android.config.AspectDefaults.SHARE_URL + "1"));
        // The server is told of the share asynchronously after the intent is sent, so the event is
        // polled for, not read once.
        until("the share counted on the server", () -> {
            for (JsonObject e : StubServer.store().table("videoEvents")) {
                if ("share".equals(e.get("kind").getAsString()) && "1".equals(e.get("target").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
