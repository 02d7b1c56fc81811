/*
 * Holds a user's profile as mapped from JSON by the Gson field names, plus local login state.
 * createGuest builds a GUEST-role user with a fixed display name, and the avatar getter hides the
 * two default placeholder images by returning null for them. alreadyLogin and alreadyLoginOut
 * always set the login flag and autoLogin together, so the two stay in step unless autoLogin is
 * assigned directly.
 */
package com.lanbelor.bm.data.entity;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 用户实体<br>
 *
 */
public class User implements Cloneable {

    /** Guest id */
    public static final String ID_GUEST = "id_guest";

    /** 用户ID */
    @SerializedName("id")
    public String           uid;
    /** 手机号 */
    @SerializedName("mobile")
    public String           phone;
    /** 密码 */
    public String           password;
    /** 角色,参见{@link Role} */
    public Role role = Role.USER;
    /** 头像链接 */
    private String          avatar;
    /** 性别 */
    public int              sex;

    public String           district;

    /** 真实名字 */
    @SerializedName("name")
    public String           realName;

    @SerializedName("u_totalpoints")
    public double           balance;

    /** 可使用健康币 */
    @SerializedName("u_paypoints")
    public double           currency;

    /** 等级 */
    @SerializedName("u_level")
    public int              level;

    /** 生日 */
    @SerializedName("birthDate")
    public Date             birthday;

    public String           address;

    public String           tags;

    /**
     * 是否自动登录<br>
     * 默认是false<br>
     */
    public boolean autoLogin = false;

    /**
     * Transient, so Gson and Java serialization skip it; a freshly built or deserialized user
     * reports false until alreadyLogin is called.
     */
    private transient boolean isLogin = false;

    public User(Role role) {
        this.role = role;
    }

    /**
     * Defaults the role to USER, the same value the field initializer gives before the delegated
     * constructor assigns it.
     */
    public User() {
        this(Role.USER);
    }

    public static User createGuest() {
        User vo = new User(Role.GUEST);
        vo.realName = "游客";
        return vo;
    }


    public String avatar() {
        return filterAvatar(avatar);
    }

    public int sex() {
        return sex;
    }

    public String domain() {
        return AspectDefaults.domain;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns null for an avatar ending in the default doctor or patient image name, such as
     * ".../patient_default.png"; any other value, blank or null included, comes back unchanged.
     */
    private String filterAvatar(String avatar) {
        if (CommonUtils.isNotBlank(avatar)) {
            if (avatar.endsWith("doctor_default.png") || avatar.endsWith("patient_default.png")) {
                avatar = null;
            }
        }
        return avatar;
    }

    /**
     * 标记用户已登录，并开启自动登录
     */
    public void alreadyLogin() {
        isLogin = true;
        autoLogin = true;
    }

    /**
     * 注销用户（退出登录）
     */
    public void alreadyLoginOut() {
        isLogin = false;
        autoLogin = false;
    }

    public boolean isLogin() {
        return isLogin;
    }

}
