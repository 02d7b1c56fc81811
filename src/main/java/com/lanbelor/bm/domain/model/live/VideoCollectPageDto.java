/*
 * Plain holder of a video's fields with no logic. The counters are ints that default to 0 when
 * unset, and look-alike pairs (cover/coverImage, likeCount/likeNum, commentCount/commentNum,
 * duration/timeLength, tag/tags) are independent fields.
 */
package com.lanbelor.bm.domain.model.live;

import java.util.List;

/**
 * Video of the domain layer: data.mapper.live.VideoMapper fills it from data.entity.live.Video,
 * presentation VideoMapper shows it.
 */
public class VideoCollectPageDto {
    public String id;
    public String videoId;
    public String title;
    public String name;
    public String cover;
    public String coverImage;
    public List<String> images;
    public String description;
    public String author;
    public String authorAvatar;
    public String speaker;
    public String speakerHospital;
    public String expertIntroduction;
    public String conferenceIntroduction;
    public String catId;
    public String cateName;
    public String tag;
    public List<String> tags;
    public String duration;
    public String timeLength;
    public int playCount;
    public int likeCount;
    public int likeNum;
    public int commentCount;
    public int commentNum;
    public int collectionNum;
    public int shareNum;
    /**
     * isCollection and free are int codes rather than booleans, and createTime and updateTime are
     * kept as unparsed strings.
     */
    public int isCollection;
    public int free;
    public int rank;
    public int status;
    public String url;
    public int videoType;
    public int audience;
    public String createTime;
    public String updateTime;
}
