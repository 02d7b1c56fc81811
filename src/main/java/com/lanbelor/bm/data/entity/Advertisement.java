/*
 * Plain record of an advertisement with a title, summary, action string and URL.
 */
package com.lanbelor.bm.data.entity;

public class Advertisement {
    public String id;
    public String title;
    public String summary;
    public String action;
    public String url;
}
