/*
 * Search result group in which modelType tells which kind of item modelData holds, using the TYPE_
 * constants, and isRecommend is a separate integer flag.
 */
package com.lanbelor.bm.data.entity;

import java.util.List;

public class SearchData {
    public int modelType;
    public int isRecommend;
    /**
     * The items are untyped, so only modelType, for example TYPE_DOCTOR = 3, tells which entity
     * each element is.
     */
    public List<Object> modelData;

    public SearchData() {
    }

    public SearchData(int modelType, int isRecommend, List<Object> modelData) {
        this.modelType = modelType;
        this.isRecommend = isRecommend;
        this.modelData = modelData;
    }

    /*医院*/
    public static final int TYPE_HOSPITAL = 1;
    /*医疗机构*/
    public static final int TYPE_TREAT_CENTER = 2;
    /*医生*/
    public static final int TYPE_DOCTOR = 3;
    /*疾病*/
    public static final int TYPE_DISEASE = 4;
    /*药品*/
    public static final int TYPE_MEDICINE = 5;
    /*科室*/
    public static final int TYPE_DEPARTMENT = 6;
}
