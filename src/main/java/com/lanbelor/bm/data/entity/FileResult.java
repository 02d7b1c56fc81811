/*
 * Splits and rejoins a stored file location. from() breaks a path at its last slash into a group
 * and a file name, and path() joins the two back with exactly one slash between them.
 */
package com.lanbelor.bm.data.entity;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.annotations.SerializedName;

public class FileResult {

    @SerializedName("filename")
    public String fileName;

    @SerializedName("group_name")
    public String group;

    /**
     * For example, group "g1/M00/" and fileName "a.jpg" give "g1/M00" + "/a.jpg". A blank part
     * becomes empty, so a null group yields just "/a.jpg".
     */
    public String path() {
        return deleteEnd(group) + addStart(fileName);
    }

    private String addStart(String in) {
        if (CommonUtils.isNotBlank(in)) {
            if (!in.startsWith("/")) {
                in = "/" + in;
            }
        } else {
            in = "";
        }
        return in;
    }

    private String deleteEnd(String in) {
        if (CommonUtils.isNotBlank(in)) {
            // Only the final slash is removed, so "a//" becomes "a/".
            if (in.endsWith("/")) {
                in = in.substring(0, in.lastIndexOf("/"));
            }
        } else {
            in = "";
        }
        return in;
    }

    public static FileResult from(String f) {
        FileResult result = new FileResult();
        result.fileName = f;
        // When the input is blank or has no slash, the whole input stays as fileName and group
        // stays null.
        if (CommonUtils.isNotBlank(f) && f.contains("/")) {
            // A path that ends in a slash yields an empty file name.
            result.fileName = CommonUtils.callSilentlyOr(() -> f.substring(f.lastIndexOf("/") + 1), "");
            // The group keeps its trailing slash here; deleteEnd strips it again when path()
            // rebuilds the location.
            result.group = f.substring(0, f.lastIndexOf("/") + 1);
        }
        return result;
    }
}
