package com.lanbelor.live;

import android.content.Intent;
import android.view.View;

import com.example.beautifulmumu.AppTestBase;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.VideoCollectActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;

import stubs.server.StubServer;

/** Job 62: "我的收藏" lists the video the user collected (kept on the server). */
public class VideoCollectionTest extends AppTestBase {

    @Test
    public void collectedVideoIsListed() throws Exception {
        String uid = ImLive.login("13911120008");
        JsonObject collected = new JsonObject();
        collected.addProperty("id", StubServer.store().newId());
        collected.addProperty("kind", "collect");
        collected.addProperty("target", "2");
        collected.addProperty("uid", uid);
        collected.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        StubServer.store().insert("videoEvents", collected);

        VideoCollectActivity_ screen = launch(VideoCollectActivity_.class, new Intent(app(), VideoCollectActivity_.class));
        View root = screen.getWindow().getDecorView();
        ImLive.until("the collected video", root, () -> ImLive.texts(root).contains("妊娠期糖尿病饮食指导"));
    }
}
