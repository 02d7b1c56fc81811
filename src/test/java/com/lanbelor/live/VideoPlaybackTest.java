package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.view.live.impl.CommentActivity_;
import com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A replay opened from the replay list plays with its title and introduction shown, and counts a like. */
@Config(shadows = VideoPlaybackTest.FrameworkViewAnimator.class)
public class VideoPlaybackTest extends AppTestBase {

    /**
     * Robolectric's own ViewAnimator shadow keeps the shown child apart from the index that
     * TextSwitcher.setText reads, so a second count lands on the hidden child; this one lets the
     * framework's ViewAnimator run, as on a phone.
     */
    @Implements(ViewAnimator.class)
    public static class FrameworkViewAnimator extends ShadowViewGroup {
    }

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

        // a like counts on the server and shows 1 here and on the comment screen opened from here
        View zan = root.findViewById(R.id.layout_zan);
        ImLive.until("the like enabled", root, zan::isEnabled);
        zan.performClick();
        until("the like on the server", () -> StubServer.store().table("videoEvents").stream()
                .anyMatch(e -> "like".equals(e.get("kind").getAsString())));
        ImLive.until("赞 1", root, () -> String.join("", ImLive.texts(zan)).equals("赞 1"));
        root.findViewById(R.id.layout_comment).performClick();
        CommentActivity_ comments = launch(CommentActivity_.class, nextStarted());
        View page = comments.getWindow().getDecorView();
        ImLive.until("the comment page's header", page, () -> page.findViewById(R.id.likeNum) != null);
        assertEquals("1", ((TextView) page.findViewById(R.id.likeNum)).getText().toString());
    }

    /** A turn recreates the introduction and the related videos, each with its video. */
    @Test
    public void replaySurvivesARotation() throws Exception {
        ImLive.login("13911120005");
        LiveVideoListActivity_ videos = launch(LiveVideoListActivity_.class, new Intent(app(), LiveVideoListActivity_.class));
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        ImLive.until("the replays", list, () -> ImLive.count(list) > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        org.robolectric.android.controller.ActivityController<VideoPlaybackActivity_> player =
                org.robolectric.Robolectric.buildActivity(VideoPlaybackActivity_.class, nextStarted()).setup();
        player.recreate();
        View root = player.get().getWindow().getDecorView();
        ImLive.until("the video's details after the turn", root, () -> ImLive.texts(root).contains("如何判断与护理新生儿黄疸。"));
        RecyclerView related = root.findViewById(R.id.container_videolist).findViewById(R.id.mRecyclerView);
        ImLive.until("the related videos after the turn", root, () -> ImLive.rows(related).contains("讲者：李明"));
    }
}
