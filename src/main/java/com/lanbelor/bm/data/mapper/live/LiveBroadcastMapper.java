/*
 * Converts a LiveBroadcast entity into a LiveBroadcast2 model and returns null for null input.
 * Most fields are copied directly, and two string fields are decoded from JSON: tags into a list
 * of strings and desTabs into a list of TitleContent.
 */
package com.lanbelor.bm.data.mapper.live;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.data.net.GsonHolder;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.lanbelor.bm.data.entity.live.LiveBroadcast;
import com.lanbelor.bm.data.entity.live.TitleContent;
import com.lanbelor.bm.domain.model.live.LiveBroadcast2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class LiveBroadcastMapper extends AbstractListMapper<LiveBroadcast, LiveBroadcast2> {

    @Override
    public LiveBroadcast2 map2(final LiveBroadcast liveBroadcast) {
        if (liveBroadcast == null) {
            return null;
        }
        LiveBroadcast2 liveBroadcast2 = new LiveBroadcast2();
        // Fields are paired by position, not by name. For example, channelId goes to title,
        // coverImage to doctorName and catId to roomId, so check both classes when changing a
        // pair.
        liveBroadcast2.id = liveBroadcast.id;
        liveBroadcast2.title = liveBroadcast.channelId;
        liveBroadcast2.cover = liveBroadcast.name;
        liveBroadcast2.doctorName = liveBroadcast.coverImage;
        liveBroadcast2.tags = toTags(liveBroadcast.tags);
        liveBroadcast2.viewCount = liveBroadcast.viewsNumber;
        liveBroadcast2.startTime = liveBroadcast.startTime;
        liveBroadcast2.status = liveBroadcast.watchType;
        liveBroadcast2.duration = liveBroadcast.likeNumber;
        // Divides price by 100, so a price of 1500 becomes a likeCount of 15.
        liveBroadcast2.likeCount = liveBroadcast.price / 100;
        liveBroadcast2.contents = parseDesTabs(liveBroadcast.desTabs);
        liveBroadcast2.url = liveBroadcast.compere;
        liveBroadcast2.pushUrl = liveBroadcast.password;
        liveBroadcast2.type = liveBroadcast.isAppoint;
        liveBroadcast2.description = liveBroadcast.cateName;
        liveBroadcast2.roomId = liveBroadcast.catId;
        return liveBroadcast2;
    }

    /**
     * A blank or null desTabs gives an empty ArrayList. Otherwise Gson parses it as a JSON array
     * of TitleContent, and a parse error is not caught here, so it propagates out of map2.
     */
    private List<TitleContent> parseDesTabs(final String desTabs) {
        List<TitleContent> tabs = new ArrayList<>();
        return !CommonUtils.isBlank(desTabs) ? AppUtils.getGson().<List<TitleContent>>fromJson(desTabs, new TypeToken<List<TitleContent>>() {}.getType()) : tabs;
    }

    /**
     * Blank or null tags give null, not an empty list, so the caller must null-check the result.
     * Otherwise parsing goes through callLoggedOr with null as its second argument.
     */
    private List<String> toTags(final String tags) {
        return CommonUtils.isNotBlank(tags) ? parseTags(tags) : null;
    }

    private List<String> parseTags(final String tags) {
        return CommonUtils.callLoggedOr(() -> GsonHolder.getGson().<List<String>>fromJson(tags, new TypeToken<List<String>>() {}.getType()), null);
    }
}
