package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 59: a replay opened from the replay list plays with its title and introduction shown. */
public class VideoPlaybackTest extends AppTestBase {

    @Test
    public void playReplayFromList() throws Exception {
        ImLive.login("13911120005");
        LiveVideoListActivity_ videos = launch(LiveVideoListActivity_.class, new Intent(app(), LiveVideoListActivity_.class));
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        ImLive.until("the replays", list, () -> ImLive.count(list) > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent open = nextStarted();

        VideoPlaybackActivity_ player = launch(VideoPlaybackActivity_.class, open);
        View root = player.getWindow().getDecorView();
        ImLive.until("the video's details", root, () -> ImLive.texts(root).contains("如何判断与护理新生儿黄疸。"));
        // the video area has its 210dp and the related videos below it get the rest
        assertEquals(com.bm.lib.common.android.presentation.util.AppUtils.dpToPx(player, 210),
                root.findViewById(R.id.container_player).getHeight());
        assertTrue(root.findViewById(R.id.container_videolist).getHeight() > 0);
        // the related videos (by the same speaker) list the speaker and hospital
        RecyclerView related = root.findViewById(R.id.container_videolist).findViewById(R.id.mRecyclerView);
        ImLive.until("the related videos", root, () -> ImLive.rows(related).contains("讲者：李明")
                && ImLive.rows(related).contains("北京妇产医院"));
    }
}
