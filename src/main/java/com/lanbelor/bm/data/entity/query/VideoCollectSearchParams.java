/*
 * Video-collection search filter; with a null videoName, Gson's default output is {}.
 */
package com.lanbelor.bm.data.entity.query;

import com.google.gson.Gson;

public class VideoCollectSearchParams {
    public String videoName;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
