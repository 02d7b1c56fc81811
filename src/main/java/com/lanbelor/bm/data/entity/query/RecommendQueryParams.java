/*
 * Recommendation filter that is Serializable and kept by @Keep. Its toString passes this object to
 * AppUtils.toJson2.
 */
package com.lanbelor.bm.data.entity.query;

import android.support.annotation.Keep;

import com.bm.lib.common.android.presentation.util.AppUtils;

import java.io.Serializable;

@Keep
public class RecommendQueryParams implements Serializable{
    public String area;
    public String disease;
    public String department;
    public String doctorName;
    public String hospital;

    @Override
    public String toString() {
        return AppUtils.toJson2(this);
    }
}
