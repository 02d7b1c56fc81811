/*
 * Holds an access token string and its expiry time, both kept as plain strings.
 */
package com.lanbelor.bm.data.entity;

public class AccessToken {
    public String token;
    public String expire;
}
