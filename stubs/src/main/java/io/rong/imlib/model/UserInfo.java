// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String id;
    private String name;
    private Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    /**
     * The SDK's getPortraitUri() is not offered here.
     */
    public String getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
