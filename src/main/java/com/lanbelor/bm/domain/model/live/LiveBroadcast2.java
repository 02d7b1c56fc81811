/*
 * Live broadcast record with room, view and like counts, timing, content sections, push and play
 * URLs; NotificationHandler converts the first one a room lookup returns into an
 * ILiveBroadcastModel for its notification.
 */
package com.lanbelor.bm.domain.model.live;

import com.lanbelor.bm.data.entity.live.TitleContent;

import java.util.Date;
import java.util.List;

public class LiveBroadcast2 {
    public String id;
    public String roomId;
    public int viewCount;
    public String title;
    public String cover;
    public String description;
    public int status;
    public Date startTime;
    public int duration;
    public String doctorName;
    public List<TitleContent> contents;
    public String pushUrl;
    public String url;
    public List<String> tags;
    public int type;
    public int likeCount;
}
