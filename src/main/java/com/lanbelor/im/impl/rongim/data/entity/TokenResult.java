/*
 * Fields of the token response: status code, user id, token and error message.
 */
package com.lanbelor.im.impl.rongim.data.entity;

public class TokenResult {

    public int code;

    public String userId;

    public String token;

    public String errorMessage;

}
