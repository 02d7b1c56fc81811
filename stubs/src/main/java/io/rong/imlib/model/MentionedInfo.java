// Stand-in for RongCloud IMLib's io.rong.imlib.model.MentionedInfo (who a group message mentions).
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    private List<String> mentionedUserIdList = new ArrayList<>();
    private String mentionedContent;

    /**
     * Unlike the SDK constructor, this one takes no mention type.
     */
    public MentionedInfo(List<String> mentionedUserIdList, String mentionedContent) {
        if (mentionedUserIdList != null) {
            this.mentionedUserIdList = mentionedUserIdList;
        }
        this.mentionedContent = mentionedContent;
    }
}
