/*
 * Checks commenting on a collected video. The test seeds a collect event by the user on video "2",
 * stamped with the current time, and a like by another user. It opens the comment page from the
 * first row of "我的收藏" and checks the header's counts. It publishes two comments, checking the
 * server row, the cleared input and the review toast. Last, it reopens the page and compares each
 * listed comment's words, author and time with what the server stored.
 */
package com.lanbelor.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.google.gson.JsonObject;
import com.lanbelor.bm.presentation.view.live.impl.CommentActivity_;
import com.lanbelor.bm.presentation.view.live.impl.VideoCollectActivity_;
import com.lanbelor.im.ImLive;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * From my collection a video's comment page opens; published comments are sent for review on the server
 * and, reopened, the page lists them with their words, author and time.
 */
public class VideoCommentTest extends AppTestBase {

    /**
     * Walks the view tree depth first and returns the first RecyclerView that has adapter items
     * and is shown, or null. Lists that are empty or hidden anywhere in the tree are passed over.
     */
    private static RecyclerView filledList(View v) {
        if (v instanceof RecyclerView && ImLive.count((RecyclerView) v) > 0 && v.isShown()) {
            return (RecyclerView) v;
        }
        // A view that is neither a usable list nor a ViewGroup ends its branch with null.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = filledList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void publishCommentOnCollectedVideo() throws Exception {
        String uid = ImLive.login("13911120009");
        JsonObject collected = new JsonObject();
        collected.addProperty("id", StubServer.store().newId());
        collected.addProperty("kind", "collect");
        collected.addProperty("target", "2");
        collected.addProperty("uid", uid);
        collected.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        StubServer.store().insert("videoEvents", collected);
        JsonObject liked = new JsonObject();
        liked.addProperty("id", StubServer.store().newId());
        liked.addProperty("kind", "like");
        liked.addProperty("target", "2");
        // A like by a different uid makes the header's like count 1, separate from the user's own
        // state.
        liked.addProperty("uid", "another");
        StubServer.store().insert("videoEvents", liked);
        VideoCollectActivity_ collection = launch(VideoCollectActivity_.class, new Intent(app(), VideoCollectActivity_.class));
        View root = collection.getWindow().getDecorView();
        // filledList is called on each poll, because the right list may appear only after loading.
        ImLive.until("the collected video", root, () -> filledList(root) != null && filledList(root).getChildCount() > 0);
        filledList(root).getChildAt(0).findViewById(R.id.layout_comment).performClick();
        Intent open = nextStarted();
        // Only the target class is checked; the same intent is then used to launch the page, so it
        // carries the video chosen from the row.
        assertEquals(CommentActivity_.class.getName(), open.getComponent().getClassName());

        CommentActivity_ comments = launch(CommentActivity_.class, open);
        View page = comments.getWindow().getDecorView();
        ImLive.until("the comment input", page, () -> page.findViewById(R.id.edit) != null);
        // the header counts the video's likes and collections (not its views)
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.likeNum)).getText().toString());
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.collectNum)).getText().toString());
        ((EditText) page.findViewById(R.id.edit)).setText("讲得很清楚，谢谢医生");
        // On this page the header's func button publishes the text in the input.
        comments.findViewById(R.id.baseheader_func).performClick();
        until("the comment kept on the server", () -> {
            for (JsonObject e : StubServer.store().table("videoEvents")) {
                // A comment row is matched by kind, author uid and exact words, so only this
                // user's comment with this text counts.
                if ("comment".equals(e.get("kind").getAsString()) && uid.equals(e.get("uid").getAsString())
                        && "讲得很清楚，谢谢医生".equals(e.get("content").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        // published comments wait for review; the input is cleared once the server took it
        until("the input cleared", () -> ((EditText) page.findViewById(R.id.edit)).getText().length() == 0);
        ((EditText) page.findViewById(R.id.edit)).setText("请问几个月开始做");
        // The toast shadow is reset, so getTextOfLatestToast can only show a toast raised by the
        // second publish.
        ShadowToast.reset();
        comments.findViewById(R.id.baseheader_func).performClick();
        until("the second comment published", () -> "留言发表成功，请耐心等待审核！".equals(ShadowToast.getTextOfLatestToast())
                && ((EditText) page.findViewById(R.id.edit)).getText().length() == 0);

        // reopened later, the page lists both comments under the video's row, the newest first, each with its own time
        comments.finish();
        Thread.sleep(1100);
        View again = launch(CommentActivity_.class, open).getWindow().getDecorView();
        // Three items are the video's row at position 0 plus the two comments.
        ImLive.until("the two comments", again, () -> filledList(again) != null && ImLive.count(filledList(again)) == 3);
        RecyclerView list = filledList(again);
        // The newest comes first, so position 1 must hold the second comment and position 2 the
        // first.
        String[] words = {"请问几个月开始做", "讲得很清楚，谢谢医生"};
        for (int i = 1; i <= 2; i++) {
            // Scrolling and running the looper binds a holder for position i;
            // findViewHolderForAdapterPosition gives null for a position that has no bound view.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String time = null;
            // The expected time is the one the server stored for the comment with these words, so
            // the shown time must equal it exactly.
            for (JsonObject e : StubServer.store().table("videoEvents")) {
                if ("comment".equals(e.get("kind").getAsString()) && words[i - 1].equals(e.get("content").getAsString())) {
                    time = e.get("time").getAsString();
                }
            }
            assertEquals(words[i - 1], ((TextView) row.findViewById(R.id.content)).getText().toString());
            // Both comments are by the same user, so each row shows the same author name.
            assertEquals("用户0009", ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(time, ((TextView) row.findViewById(R.id.time)).getText().toString());
        }
    }
}
