// Stands in for the app's backend: live broadcasts and replay videos (/Home2/Live). The broadcasts
// and videos are seed records; appointments, likes, views, shares, collections and comments are
// kept as events and the counts are computed from them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Calls.done;
import static stubs.server.Calls.fail;
import static stubs.server.Calls.ok;
import static stubs.server.Calls.okOne;
import static stubs.server.Calls.page;
import static stubs.server.Store.text;

final class Lives {

    private final Calls calls;
    private final Store store;

    Lives(Calls calls, Store store) {
        this.calls = calls;
        this.store = store;
    }

    void register() {
        String p = "/Home2/Live";
        calls.on(p, "getSystemTime", "", c -> {
            JsonObject t = new JsonObject();
            t.addProperty("timestamp", System.currentTimeMillis() / 1000); // seconds, as SystemTimestamp reads it
            return okOne(t, "成功");
        });
        calls.on(p, "predictLiveList", "type# page# pageSize# uid", c -> {
            List<JsonObject> toCome = upcoming(c.s("uid"));
            toCome.removeIf(l -> text(l, "startTime").compareTo(Store.now()) <= 0); // on air already
            return ok(page(toCome, c));
        });
        calls.on(p, "getLiveList", "uid", c -> {
            JsonObject sections = new JsonObject();
            // the tab's first section shows these as on air now
            List<JsonObject> onAir = new ArrayList<>();
            for (JsonObject l : upcoming(c.s("uid"))) {
                if (text(l, "startTime").compareTo(Store.now()) <= 0) {
                    onAir.add(l);
                }
            }
            sections.add("live", Store.array(onAir));
            sections.add("video", Store.array(videos(c.s("uid"), null)));
            return okOne(sections, "成功");
        });
        calls.on(p, "getLive", "liveId uid", c -> {
            JsonObject live = store.find("lives", "liveId", c.s("liveId"));
            return live == null ? fail(0, "直播不存在") : okOne(live(live, c.s("uid")), "成功");
        });
        calls.on(p, "addLiveAppointment", "liveId userId", c -> {
            JsonObject live = store.find("lives", "liveId", c.s("liveId"));
            if (live == null || store.find("users", "id", c.s("userId")) == null) {
                return fail(0, "直播或用户不存在");
            }
            if (text(live, "startTime").compareTo(Store.now()) <= 0) {
                return fail(0, "直播已开始，无需预约");
            }
            return add("appoint", c.s("liveId"), c.s("userId")) ? done("预约成功") : fail(0, "已预约");
        });
        calls.on(p, "cancelLiveAppointment", "liveId userId", c ->
                remove("appoint", c.s("liveId"), c.s("userId")) ? done("已取消预约") : fail(0, "未预约"));
        calls.on(p, "checkUserAppointmentLive", "uid liveId", c ->
                has("appoint", c.s("liveId"), c.s("uid")) ? done("已预约") : fail(0, "未预约"));
        calls.on(p, "liveAppointmentList", "liveId page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : events("appoint", c.s("liveId"), null)) {
                JsonObject a = new JsonObject();
                a.addProperty("id", text(e, "id"));
                a.addProperty("liveId", c.s("liveId"));
                a.addProperty("appointTime", text(e, "time"));
                JsonObject user = store.find("users", "id", text(e, "uid"));
                a.add("user", user == null ? null : Accounts.out(user));
                a.addProperty("appointStatus", 1);
                list.add(a);
            }
            return ok(page(list, c));
        });
        calls.on(p, "getUserIdByLiveAppointment", "uid page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : events("appoint", null, c.s("uid"))) {
                list.add(live(store.find("lives", "liveId", text(e, "target")), c.s("uid")));
            }
            return ok(page(list, c));
        });
        calls.on(p, "addLiveLike", "liveId userId", c ->
                add("liveLike", c.s("liveId"), c.s("userId")) ? done("点赞成功") : fail(0, "已点赞"));
        calls.on(p, "checkDoctorLiveLike", "liveId userId", c ->
                has("liveLike", c.s("liveId"), c.s("userId")) ? done("已点赞") : fail(0, "未点赞"));
        calls.on(p, "getLiveLikeCount", "liveId", c -> count("count", events("liveLike", c.s("liveId"), null).size()));
        calls.on(p, "lastOnlinePeopleNum", "channelId", c -> count("num", events("view", c.s("channelId"), null).size()));
        // replay videos
        calls.on(p, "playbackLive", "type# page# pageSize# uid", c -> ok(page(videos(c.s("uid"), null), c)));
        calls.on(p, "relevantVideo", "cateName page# pageSize# uid", c -> ok(page(videos(c.s("uid"), c.s("cateName")), c)));
        calls.on(p, "getVideo", "videoId uid", c -> {
            JsonObject v = store.find("videos", "vid", c.s("videoId"));
            if (v == null) {
                return fail(0, "视频不存在");
            }
            if (c.s("uid") != null) {
                add("look", c.s("videoId"), c.s("uid"));
            }
            return okOne(video(v, c.s("uid")), "成功");
        });
        calls.on(p, "addVideoWatchNum", "videoId", c -> counted(c, "view"));
        calls.on(p, "addVideoShareNum", "videoId", c -> counted(c, "share"));
        calls.on(p, "addVideoLikeNum", "videoId userId", c -> store.find("videos", "vid", c.s("videoId")) == null
                ? fail(0, "视频不存在") : add("like", c.s("videoId"), c.s("userId")) ? done("点赞成功") : fail(0, "已点赞"));
        calls.on(p, "checkDoctorVideoLike", "videoId userId", c -> {
            // the client asks this on opening a video (playback, comments): the user has looked at it
            if (store.find("videos", "vid", c.s("videoId")) != null) {
                add("look", c.s("videoId"), c.s("userId"));
            }
            return has("like", c.s("videoId"), c.s("userId")) ? done("已点赞") : fail(0, "未点赞");
        });
        calls.on(p, "addCollection", "uid videoId", c -> store.find("videos", "vid", c.s("videoId")) == null
                ? fail(0, "视频不存在") : add("collect", c.s("videoId"), c.s("uid")) ? done("收藏成功") : fail(0, "已收藏"));
        calls.on(p, "cancelCollection", "uid videoId", c ->
                remove("collect", c.s("videoId"), c.s("uid")) ? done("已取消收藏") : fail(0, "未收藏"));
        calls.on(p, "checkUserCollectionVideo", "uid videoId", c ->
                has("collect", c.s("videoId"), c.s("uid")) ? done("已收藏") : fail(0, "未收藏"));
        calls.on(p, "collectionList", "uid page# pageSize# search{", c -> ok(page(videosBy("collect", c, false), c)));
        calls.on(p, "getUserIDByCommentVideo", "uid page# pageSize# search{", c -> ok(page(videosBy("comment", c, false), c)));
        calls.on(p, "getUserIDByLookVideo", "uid page# pageSize# search{", c -> ok(page(videosBy("look", c, true), c)));
        calls.on(p, "addVideoComment", "videoId userId content", c -> {
            JsonObject user = store.find("users", "id", c.s("userId"));
            if (store.find("videos", "vid", c.s("videoId")) == null || user == null) {
                return fail(0, "视频或用户不存在");
            }
            if (c.s("content") == null) {
                return fail(0, "评论内容不能为空");
            }
            JsonObject e = event("comment", c.s("videoId"), c.s("userId"));
            e.addProperty("content", c.s("content"));
            store.insert("videoEvents", e);
            return done("评论成功");
        });
        calls.on(p, "videoCommentList", "videoId page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : events("comment", c.s("videoId"), null)) {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", text(e, "id"));
                comment.addProperty("vid", c.s("videoId"));
                comment.addProperty("createTime", text(e, "time"));
                comment.addProperty("status", 1);
                comment.addProperty("content", text(e, "content"));
                JsonObject user = store.find("users", "id", text(e, "uid"));
                JsonObject author = new JsonObject();
                author.addProperty("id", text(user, "id"));
                author.addProperty("name", text(user, "name"));
                author.addProperty("avatar", text(user, "avatar"));
                comment.add("user", author);
                list.add(0, comment);
            }
            return ok(page(list, c));
        });
    }

    private List<JsonObject> upcoming(String uid) {
        List<JsonObject> list = new ArrayList<>();
        String now = Store.now();
        for (JsonObject l : store.table("lives")) {
            if (text(l, "endTime").compareTo(now) > 0) {
                list.add(live(l, uid));
            }
        }
        list.sort((a, b) -> text(a, "startTime").compareTo(text(b, "startTime")));
        return list;
    }

    private JsonObject live(JsonObject l, String uid) {
        JsonObject out = Store.copy(l);
        out.addProperty("value", 4);
        out.addProperty("isAppoint", uid != null && has("appoint", text(l, "liveId"), uid) ? 1 : 0);
        out.addProperty("likeNumber", events("liveLike", text(l, "liveId"), null).size());
        out.addProperty("viewsNumber", events("view", text(l, "channelId"), null).size());
        // the client reads tabsList as a JSON array of {title, content}; the seed keeps "title|content"
        JsonArray tabs = new JsonArray();
        String[] tab = text(l, "tabsList") == null ? new String[0] : text(l, "tabsList").split("\\|", 2);
        if (tab.length > 0) {
            JsonObject t = new JsonObject();
            t.addProperty("title", tab[0]);
            t.addProperty("content", tab.length > 1 ? tab[1] : "");
            tabs.add(t);
        }
        out.addProperty("tabsList", tabs.toString());
        out.addProperty("tags", tags(text(l, "tags")));
        return out;
    }

    /** Videos, newest first, of one category (or speaker: the related videos ask by the speaker) or all. */
    private List<JsonObject> videos(String uid, String cateName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : store.table("videos")) {
            if (cateName == null || cateName.equals(text(v, "cateName")) || cateName.equals(text(v, "speaker"))) {
                list.add(video(v, uid));
            }
        }
        list.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return list;
    }

    private JsonObject video(JsonObject v, String uid) {
        String id = text(v, "vid");
        JsonObject out = Store.copy(v);
        out.addProperty("value", 3);
        out.addProperty("isCollection", uid != null && has("collect", id, uid) ? 1 : 0);
        out.addProperty("likeNum", events("like", id, null).size());
        out.addProperty("commendNum", events("comment", id, null).size());
        out.addProperty("watchNum", events("view", id, null).size());
        out.addProperty("collectionNum", events("collect", id, null).size());
        out.addProperty("shareNum", events("share", id, null).size());
        out.addProperty("tag", tags(text(v, "tag")));
        return out;
    }

    /** The client reads tags as a JSON array of strings; the seed keeps them comma-separated. */
    private static String tags(String seed) {
        JsonArray list = new JsonArray();
        for (String tag : seed == null ? new String[0] : seed.split(",")) {
            list.add(tag);
        }
        return list.toString();
    }

    /** The videos a user collected / commented / looked at (looked at and not yet commented). */
    private List<JsonObject> videosBy(String kind, Call c, boolean withoutComment) {
        String uid = c.s("uid");
        String name = c.mapText("search", "videoName");
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject e : events(kind, null, uid)) {
            String id = text(e, "target");
            JsonObject v = store.find("videos", "vid", id);
            if (v == null || seen.contains(id) || (withoutComment && has("comment", id, uid))
                    || (name != null && !text(v, "name").contains(name))) {
                continue;
            }
            seen.add(id);
            list.add(video(v, uid));
        }
        return list;
    }

    private String counted(Call c, String kind) {
        if (store.find("videos", "vid", c.s("videoId")) == null) {
            return fail(0, "视频不存在");
        }
        store.insert("videoEvents", event(kind, c.s("videoId"), null));
        return done("成功");
    }

    private static String count(String key, int n) {
        JsonObject m = new JsonObject();
        m.addProperty(key, n);
        JsonArray data = new JsonArray();
        data.add(m);
        return ok(data);
    }

    // region events

    private JsonObject event(String kind, String target, String uid) {
        JsonObject e = new JsonObject();
        e.addProperty("id", store.newId());
        e.addProperty("kind", kind);
        e.addProperty("target", target);
        e.addProperty("uid", uid);
        e.addProperty("time", Store.now());
        return e;
    }

    private List<JsonObject> events(String kind, String target, String uid) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject e : store.table("videoEvents")) {
                if (kind.equals(text(e, "kind")) && (target == null || target.equals(text(e, "target")))
                        && (uid == null || uid.equals(text(e, "uid")))) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private boolean has(String kind, String target, String uid) {
        return uid != null && !events(kind, target, uid).isEmpty();
    }

    private boolean add(String kind, String target, String uid) {
        synchronized (store) {
            if (uid == null || has(kind, target, uid)) {
                return false;
            }
            store.insert("videoEvents", event(kind, target, uid));
            return true;
        }
    }

    private boolean remove(String kind, String target, String uid) {
        synchronized (store) {
            List<JsonObject> found = uid == null ? new ArrayList<>() : events(kind, target, uid);
            for (JsonObject e : found) {
                store.delete("videoEvents", e);
            }
            return !found.isEmpty();
        }
    }

    // endregion
}
