/*
 * As a logged-in user, opens the upcoming-broadcast list and then the replay list, waiting each
 * time for a seeded title. It then clicks the first child of each list: the broadcast list must
 * start LiveActivity_ and the replay list VideoPlaybackActivity_.
 */
package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.live.impl.LiveActivity_;
import com.lanbelor.bm.presentation.view.live.impl.LiveBroadcastListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The upcoming-broadcast list and the replay list show the server's items and open them. */
public class LiveListsTest extends AppTestBase {

    @Test
    public void upcomingAndReplayListsOpenTheirItems() throws Exception {
        ImLive.login("13911120004");
        LiveBroadcastListActivity_ lives = launch(LiveBroadcastListActivity_.class, new Intent(app(), LiveBroadcastListActivity_.class));
        RecyclerView liveList = lives.findViewById(R.id.mRecyclerView);
        ImLive.until("the upcoming broadcast", liveList, () -> ImLive.texts(liveList).contains("孕期营养怎么吃"));
        // The first laid-out row is clicked rather than the row that matched the wait, so this
        // check depends on the order of the seeded lives.
        liveList.getChildAt(0).performClick();
        assertEquals(LiveActivity_.class.getName(), nextStarted().getComponent().getClassName());

        LiveVideoListActivity_ videos = launch(LiveVideoListActivity_.class, new Intent(app(), LiveVideoListActivity_.class));
        RecyclerView videoList = videos.findViewById(R.id.mRecyclerView);
        // Replays are read with rows, which scrolls through every position. The broadcast check
        // above reads only the laid-out children.
        ImLive.until("the replays", videoList, () -> ImLive.rows(videoList).contains("妊娠期糖尿病饮食指导"));
        videoList.getChildAt(0).performClick();
        assertEquals(VideoPlaybackActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }
}
