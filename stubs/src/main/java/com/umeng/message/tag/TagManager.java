// Stand-in for the Umeng push SDK's com.umeng.message.tag.TagManager (push service; no registry serves it).
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The device's tags, kept in memory since no push server is reachable. */
public class TagManager {

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean success, List<String> tags);
    }

    private final Set<String> tags = new LinkedHashSet<>();

    /**
     * Each method here calls back at once on the caller's thread, always with success true; the
     * Umeng SDK asks its server and answers later.
     */
    public void list(TagListCallBack callBack) {
        List<String> copy;
        synchronized (tags) {
            copy = new ArrayList<>(tags);
        }
        callBack.onMessage(true, copy);
    }

    public void add(TCallBack callBack, String... added) {
        int remain;
        synchronized (tags) {
            Collections.addAll(tags, added);
            remain = tags.size();
        }
        callBack.onMessage(true, result(remain));
    }

    public void delete(TCallBack callBack, String... removed) {
        int remain;
        synchronized (tags) {
            for (String tag : removed) {
                tags.remove(tag);
            }
            remain = tags.size();
        }
        callBack.onMessage(true, result(remain));
    }

    private static ITagManager.Result result(int remain) {
        return new ITagManager.Result("{\"status\":\"ok\",\"remain\":" + remain + "}");
    }
}
