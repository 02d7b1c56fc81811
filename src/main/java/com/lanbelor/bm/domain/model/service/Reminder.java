/*
 * Reminder with id, title, content and a time kept as a string.
 */
package com.lanbelor.bm.domain.model.service;

public class Reminder {

    public String id;
    public String title;
    public String content;
    public String time;
}
