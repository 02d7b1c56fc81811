/*
 * User account and profile data with tags; role starts as Role.USER unless set otherwise.
 */
package com.lanbelor.bm.domain.model;

import android.support.annotation.Keep;

import com.lanbelor.bm.data.entity.Role;

import java.util.Date;

@Keep
public class UserDto {
    public String uid;
    public String username;
    public String password;
    public int level;
    public Role role = Role.USER;
    public String avatar;
    public double height;
    public double weight;
    public String realName;
    public Date childBirthday;
    public String[] tags;
}
