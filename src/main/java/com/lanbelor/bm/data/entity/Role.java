package com.lanbelor.bm.data.entity;

/**
 * Declaration order fixes the ordinal values, so append new roles at the end if ordinals are
 * stored.
 */
public enum Role {
    /*游客*/
    GUEST,
    /*用户*/
    USER,
    /*系统*/
    SYSTEM
}
