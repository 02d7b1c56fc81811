// Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (no registry serves it).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: what to show and what a click opens ("go_app", "go_url", "go_activity", "go_custom"). */
public class UMessage {
    public String title;
    public String text;
    public String url;
    public String custom;
    public String activity;
    public String after_open;
    public Map<String, String> extra = new HashMap<>();
}
