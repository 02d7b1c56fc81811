/*
 * Order search filter whose toString gives Gson JSON, with categoryId written under the key
 * cateId.
 */
package com.lanbelor.bm.data.entity.query;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OrderSearchParams {
    @SerializedName("cateId")
    public String categoryId;
    public String startTime;
    public String endTime;
    public String orderStatus;

    @Override
    public String toString() {
        // A new Gson is made on each call. By default Gson leaves out null fields, so unset
        // filters are absent from the output.
        return new Gson().toJson(this);
    }
}
