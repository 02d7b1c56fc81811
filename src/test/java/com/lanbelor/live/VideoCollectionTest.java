/*
 * Covers collecting replays and the "我的收藏" screen. The first test stars a replay in the player and
 * waits for the server's collect event and the selected star. It then finds the video, with
 * speaker and hospital, on the collection screen, and stars it again. After that it expects the
 * event gone, the row gone and the video listed in the third tab. The second test writes eleven
 * videos and their collect events straight into the stub store. It then drags up at the end of the
 * ten-row list to load the eleventh.
 */
package com.lanbelor.live;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.LiveVideoListActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoCollectActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoCollectFragment;
import com.lanbelor.bm.presentation.view.live.impl.VideoPlaybackActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The star on a replay collects it (kept on the server) and "我的收藏" lists it; the star again removes it. */
public class VideoCollectionTest extends AppTestBase {

    /**
     * Scans every videoEvents row for a "collect" event by this user and does not look at its
     * target. Any collection by the user counts, which fits here because the test collects a
     * single video.
     */
    private static boolean collected(String uid) {
        for (JsonObject e : StubServer.store().table("videoEvents")) {
            if ("collect".equals(e.get("kind").getAsString()) && uid.equals(e.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void collectFromReplayShowsInMyCollection() throws Exception {
        String uid = ImLive.login("13911120008");
        LiveVideoListActivity_ videos = launch(LiveVideoListActivity_.class, new Intent(app(), LiveVideoListActivity_.class));
        RecyclerView list = videos.findViewById(R.id.mRecyclerView);
        // ImLive.count checks that the adapter has items, and getChildCount checks that rows are
        // laid out; getChildAt(0) below needs both.
        ImLive.until("the replays", list, () -> ImLive.count(list) > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        VideoPlaybackActivity_ player = launch(VideoPlaybackActivity_.class, nextStarted());
        // the screen's own header (the player's header holds another, hidden, star)
        View star = player.findViewById(R.id.appbar).findViewById(R.id.baseheader_func);
        View zan = player.findViewById(R.id.layout_zan);
        // the user's state for the video has come (it enables the like button)
        until("the video's state", zan::isEnabled);
        star.performClick();
        until("the collection on the server", () -> collected(uid));
        // zan must be enabled again as well, which shows that the user's state was fetched again
        // after the change and not just toggled locally.
        until("the star shown selected once the state is reloaded", () -> star.isSelected() && zan.isEnabled());

        // The player activity is left running, so the star clicked again further down is the same
        // view on the same screen.
        VideoCollectActivity_ screen = launch(VideoCollectActivity_.class, new Intent(app(), VideoCollectActivity_.class));
        View root = screen.getWindow().getDecorView();
        ImLive.until("the collected video", root, () -> ImLive.texts(root).contains("新生儿黄疸的家庭护理（回放）"));
        // The speaker's name and the hospital must appear on the same screen as the title.
        org.junit.Assert.assertTrue(ImLive.texts(root).contains("李明") && ImLive.texts(root).contains("北京妇产医院"));

        star.performClick();
        until("the collection removed on the server", () -> !collected(uid));
        // The collection screen stays open, so the row must vanish without the screen being
        // relaunched.
        ImLive.until("the video gone from my collection", root, () -> !ImLive.texts(root).contains("新生儿黄疸的家庭护理（回放）"));
        // the video watched and not commented on waits for a comment in the third tab
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ImLive.until("the video awaiting my comment", root, () -> ImLive.texts(root).contains("新生儿黄疸的家庭护理（回放）"));
    }

    /** Eleven collected videos: "我的收藏" shows ten, and the user's drag up at the list's end brings the eleventh. */
    @Test
    public void myCollectionLoadsTheNextPage() throws Exception {
        String uid = ImLive.login("13911120009");
        // Eleven videos are one more than the first page of ten that the wait below expects.
        for (int i = 1; i <= 11; i++) {
            // Re-parsing the text of video "1" gives a separate object, so changing its vid and
            // name leaves the stored video "1" as it was.
            JsonObject v = new com.google.gson.JsonParser().parse(StubServer.store().find("videos", "vid", "1").toString()).getAsJsonObject();
            // Ids run "621" to "6211"; the names carry the same 1 to 11, so "收藏的第11个视频" can only
            // come from the second page.
            v.addProperty("vid", "62" + i);
            v.addProperty("name", "收藏的第" + i + "个视频");
            StubServer.store().insert("videos", v);
            JsonObject e = new JsonObject();
            e.addProperty("id", StubServer.store().newId());
            e.addProperty("kind", "collect");
            e.addProperty("target", "62" + i);
            e.addProperty("uid", uid);
            // All eleven events get the same time, so the test does not depend on any order by
            // time.
            e.addProperty("time", "2026-12-01 10:00:00");
            StubServer.store().insert("videoEvents", e);
        }
        VideoCollectActivity_ screen = launch(VideoCollectActivity_.class, new Intent(app(), VideoCollectActivity_.class));
        View tab = ImLive.fragment(screen, VideoCollectFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // Exactly ten rows, so the eleventh must not be loaded before the drag.
        ImLive.until("the first page", tab, () -> ImLive.count(list) == 10);
        // Scrolling to the last row of the first page (position 9) and then running the main
        // looper puts the list at its end before the drag begins.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();

        View refresh = tab.findViewById(R.id.mCircleRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The touch starts one pixel above the bottom edge of the refresh layout.
        int bottom = refresh.getHeight() - 1;
        // All four events share downTime t, so they form one gesture. The finger moves up 20 px,
        // then to y 0, which is a drag up across the whole layout height.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, bottom - 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 0, 0));
        // The looper runs between the last move and the lift, so work posted during the drag
        // happens before ACTION_UP.
        ShadowLooper.idleMainLooper();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 0, 0));
        // rows matches row text, so the new page counts as loaded once the eleventh name is shown.
        ImLive.until("the next page", tab, () -> ImLive.rows(list).contains("收藏的第11个视频"));
    }
}
