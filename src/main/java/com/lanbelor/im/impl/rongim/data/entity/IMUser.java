package com.lanbelor.im.impl.rongim.data.entity;

/**
 * A chat user as the IM shows it: id, display name and avatar URL.
 */
public class IMUser {
    public String uid;
    public String name;
    public String avatar;

    public IMUser(String uid, String name, String avatar) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
    }
}
